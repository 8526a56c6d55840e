/*
 * Scales the picture named by the intent's "imagePath" to the screen width and keeps a single
 * mutable copy of it. Each touch-down is mapped from view pixels to picture pixels and smooths a
 * spot there through smoothSpot. Done writes that copy to the temp folder and returns its file;
 * Back returns code 0 with no picture.
 */
package com.beltavex.name.accessories;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.ResizeImage;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import java.io.File;

/**
 * Each tap on the picture smooths a small round spot there with the skin around it, using
 * Act_Beauty_Blur's box blur; taps add up on the same picture.
 */
public class Act_Beauty_Blemish extends Activity {

	private Bitmap effectBitmap;
	private ImageView imgBlemish;
	/**
	 * Done reports this result code with the edited picture.
	 */
	private int blemishCode = 300;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beauty_activity_blemish);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The copy is ARGB_8888 and mutable so that setPixels can write into it.
		effectBitmap = new ResizeImage().getScaledBitamp(
				getIntent().getStringExtra("imagePath"), dm.widthPixels).copy(Bitmap.Config.ARGB_8888, true);
		imgBlemish = (ImageView) findViewById(R.id.imgBlemishBitmap);
		imgBlemish.setImageBitmap(effectBitmap);
		imgBlemish.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the down event acts, so one tap smooths one spot and dragging adds nothing.
				// True is still returned so the view keeps getting the gesture.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// From the view's pixels back into the picture's.
					Matrix inverse = new Matrix();
					// The inverse undoes the view's scaling and offset. If the picture is drawn at
					// half size and 20 px down, a touch at (100, 220) maps to (200, 400).
					imgBlemish.getImageMatrix().invert(inverse);
					float[] at = { event.getX(), event.getY() };
					inverse.mapPoints(at);
					smoothSpot(Math.round(at[0]), Math.round(at[1]), Global.dpToPx(Act_Beauty_Blemish.this, 12));
				}
				return true;
			}
		});
		LinearLayout linDone = (LinearLayout) findViewById(R.id.linBlemishDone);
		linDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strPath = new ResizeImage().saveBitmap(Act_Beauty_Blemish.this,
						Global.TEMP_FOLDER_NAME, effectBitmap);
				setResult(blemishCode, new Intent().setData(Uri.fromFile(new File(strPath))));
				finish();
			}
		});
	}

	/** Blurs a box twice the spot's size around (x, y) and keeps the blur only within radius. */
	private void smoothSpot(int x, int y, int radius) {
		// The box reaches twice the radius on each side so the blur at the spot's rim averages
		// real skin. With radius 24 and a tap at (10, 300), the box (-38, 252, 58, 348) is cut to
		// (0, 252, 58, 348).
		Rect rect = new Rect(x - 2 * radius, y - 2 * radius, x + 2 * radius, y + 2 * radius);
		// A tap wholly outside the picture has no overlap and changes nothing.
		if (!rect.intersect(0, 0, effectBitmap.getWidth(), effectBitmap.getHeight()))
			return;
		int w = rect.width(), h = rect.height();
		int[] pixels = new int[w * h];
		effectBitmap.getPixels(pixels, 0, w, rect.left, rect.top, w, h);
		int[] blurred = pixels.clone();
		// Rows are blurred first, then columns, using half the spot's radius (12 px for a 24 px
		// spot). Blurring a clone keeps the original pixels for the part of the box outside the
		// circle.
		Act_Beauty_Blur.blurLines(blurred, w, h, 1, w, radius / 2);
		Act_Beauty_Blur.blurLines(blurred, h, w, w, 1, radius / 2);
		for (int i = 0; i < pixels.length; i++) {
			// i % w and i / w give the column and row inside the box. Adding the box's corner
			// turns them into picture pixels, so the circle stays centred on the tap even when the
			// box was cut.
			int dx = rect.left + i % w - x, dy = rect.top + i / w - y;
			if (dx * dx + dy * dy <= radius * radius)
				pixels[i] = blurred[i];
		}
		// The result is written back into the same bitmap, so the next tap starts from it.
		effectBitmap.setPixels(pixels, 0, w, rect.left, rect.top, w, h);
		imgBlemish.invalidate();
	}

	@Override
	public void onBackPressed() {
		setResult(0, new Intent());
		super.onBackPressed();
	}
}
