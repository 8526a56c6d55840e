package com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup;

import android.graphics.Bitmap;

/**
 * One star of the live wallpaper. Live_Service draws it translated to (width, height), rotated
 * by x degrees, scaled by speed and with alpha y; active and flipped hold the directions of the
 * fade and of the scaling.
 */
public class Live_Class {
	public Bitmap bitmap;
	public int width;
	public int height;
	public float speed;
	public int x;
	public int y;
	public boolean active;
	public boolean flipped;

	public Live_Class(Bitmap bitmap, int width, int height, float speed, int x,
			int y) {
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
		this.speed = speed;
		this.x = x;
		this.y = y;
	}
}
