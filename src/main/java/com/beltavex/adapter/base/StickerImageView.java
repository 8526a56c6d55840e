package com.beltavex.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker for a FrameLayout. Its image's top-left corner is placed at (x, y) of the frame; the
 * view reaches padding pixels further on every side, so its layout params (set here, used by a
 * plain addView) have margins x - padding and y - padding. A touch on the image makes it the
 * active sticker, framed by a border, and dragging moves it. Touches on the padding pass to the
 * views below.
 */
public class StickerImageView extends ImageView {
	private Bitmap imageBitmap;
	private int padding;
	private boolean active = true;
	private float lastX, lastY;
	private Paint framePaint;

	public StickerImageView(Context context, int x, int y, Bitmap bitmap,
			int padding) {
		super(context);
		this.padding = padding;
		setPadding(padding, padding, padding, padding);
		setScaleType(ScaleType.FIT_XY);
		setImageBitmap(bitmap);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				bitmap.getWidth() + 2 * padding, bitmap.getHeight() + 2
						* padding);
		params.leftMargin = x - padding;
		params.topMargin = y - padding;
		setLayoutParams(params);
		framePaint = new Paint();
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(Global.dpToPx(context, 2));
		framePaint.setColor(Color.WHITE);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		imageBitmap = bm;
		super.setImageBitmap(bm);
	}

	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	/** Drops the frame. */
	public void disableAll() {
		active = false;
		invalidate();
	}

	/** Takes the sticker out of its parent. */
	public void removeSticker() {
		((ViewGroup) getParent()).removeView(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (active) {
			canvas.drawRect(padding, padding, getWidth() - padding, getHeight()
					- padding, framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (event.getX() < padding || event.getY() < padding
					|| event.getX() > getWidth() - padding
					|| event.getY() > getHeight() - padding) {
				return false;
			}
			// Only one sticker of the frame is active at a time.
			ViewGroup parent = (ViewGroup) getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (parent.getChildAt(i) instanceof StickerImageView) {
					((StickerImageView) parent.getChildAt(i)).disableAll();
				}
			}
			active = true;
			invalidate();
			lastX = event.getRawX();
			lastY = event.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getRawX() - lastX);
			int dy = (int) (event.getRawY() - lastY);
			lastX += dx;
			lastY += dy;
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
			params.leftMargin += dx;
			params.topMargin += dy;
			setLayoutParams(params);
			return true;
		default:
			return true;
		}
	}
}
