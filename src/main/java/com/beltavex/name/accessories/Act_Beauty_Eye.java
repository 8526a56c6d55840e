package com.beltavex.name.accessories;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.TextView;

import com.beltavex.adapter.base.BeautyHelper;

/**
 * Colour over both eyes, from the eye points in Act_Beauty.faceLandPoints. The screen, its
 * colour strip and Done are Act_Beauty_Lip's.
 */
public class Act_Beauty_Eye extends Act_Beauty_Lip {

	@Override
	protected int[] choosePalette(TextView txtHeader) {
		txtHeader.setText("Eye Color");
		return BeautyHelper.colorPaletteEye;
	}

	@Override
	protected int resultCode() {
		return 100;
	}

	@Override
	protected void drawColor(Canvas canvas, Paint paint) {
		Path path = new Path();
		addPolygon(path, 36, 41);
		addPolygon(path, 42, 47);
		paint.setAlpha(90);
		paint.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
		canvas.drawPath(path, paint);
	}
}
