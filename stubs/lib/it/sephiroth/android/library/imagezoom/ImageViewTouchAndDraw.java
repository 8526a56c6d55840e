// Stand-in for the ImageViewTouch library's drawing view: in IMAGE mode it pans and zooms like
// ImageViewTouch; in DRAW mode (the start) it takes touches without moving the image.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewTouchAndDraw extends ImageViewTouch {

	public enum TouchMode {
		IMAGE, DRAW
	}

	private TouchMode touchMode = TouchMode.DRAW;

	public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawMode(TouchMode mode) {
		touchMode = mode;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchMode == TouchMode.DRAW) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
