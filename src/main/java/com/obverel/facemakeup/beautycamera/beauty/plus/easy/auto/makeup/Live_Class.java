package com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup;

import android.graphics.Bitmap;

/**
 * One star of the live wallpaper. Live_Service draws it scaled, rotated by angle degrees and
 * moved to (left, top), with the given alpha; fading and shrinking hold the directions of the
 * fade and of the scaling.
 */
public class Live_Class {
	public Bitmap bitmap;
	public int left;
	public int top;
	public float scale;
	public int angle;
	public int alpha;
	public boolean fading;
	public boolean shrinking;

	public Live_Class(Bitmap bitmap, int left, int top, float scale, int angle,
			int alpha) {
		this.bitmap = bitmap;
		this.left = left;
		this.top = top;
		this.scale = scale;
		this.angle = angle;
		this.alpha = alpha;
	}
}
