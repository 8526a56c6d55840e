// Stand-in for the ImageViewTouch library's zoomable ImageView: the image is fitted to the view, then
// one finger pans it and two fingers pinch-zoom it, all through the image matrix (ScaleType.MATRIX).
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageViewTouch extends ImageView {
	private Matrix baseMatrix = new Matrix();
	private Matrix userMatrix = new Matrix();
	private float lastX, lastY, lastSpan;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** Shows the bitmap; reset drops the user's pan and zoom, and a given matrix becomes the new one. */
	public void setImageBitmapReset(Bitmap bitmap, boolean reset, Matrix matrix) {
		setImageBitmap(bitmap);
		if (reset) {
			userMatrix.reset();
		}
		if (matrix != null) {
			userMatrix.set(matrix);
		}
		updateMatrix();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateMatrix();
	}

	// Image matrix = fit-centre of the drawable in the view, followed by the user's pan and zoom.
	private void updateMatrix() {
		Drawable drawable = getDrawable();
		baseMatrix.reset();
		if (drawable != null && getWidth() > 0 && getHeight() > 0) {
			float width = drawable.getIntrinsicWidth();
			float height = drawable.getIntrinsicHeight();
			float scale = Math.min(getWidth() / width, getHeight() / height);
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
		}
		Matrix matrix = new Matrix(baseMatrix);
		matrix.postConcat(userMatrix);
		setImageMatrix(matrix);
	}

	/** Moves the image with the fingers' centre and, with two or more fingers, zooms it by their spread. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// A finger going up no longer counts.
		int up = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		int count = 0;
		float x = 0, y = 0, span = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != up) {
				x += event.getX(i);
				y += event.getY(i);
				count++;
			}
		}
		x /= count;
		y /= count;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != up) {
				span += Math.hypot(event.getX(i) - x, event.getY(i) - y) / count;
			}
		}
		if (action == MotionEvent.ACTION_MOVE) {
			userMatrix.postTranslate(x - lastX, y - lastY);
			if (count > 1 && lastSpan > 0) {
				userMatrix.postScale(span / lastSpan, span / lastSpan, x, y);
			}
			updateMatrix();
		}
		lastX = x;
		lastY = y;
		lastSpan = span;
		return true;
	}
}
