package com.beltavex.name.accessories;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.ResizeImage;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import java.io.File;

/**
 * Smooths the face box that Act_Beauty keeps in mRects (pixels of the picture scaled to the
 * screen width, as loaded here); the seek bar sets the blur radius in pixels.
 */
public class Act_Beauty_Blur extends Activity {

	private Bitmap myBitmap, effectBitmap;
	private ImageView imgBlur;
	private int blurCode = 400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beauty_activity_blur);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		myBitmap = new ResizeImage().getScaledBitamp(
				getIntent().getStringExtra("imagePath"), dm.widthPixels);
		imgBlur = (ImageView) findViewById(R.id.imgBlurBitmap);
		SeekBar seekBlur = (SeekBar) findViewById(R.id.seekBlur);
		seekBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				applyBlur(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// The layout's starting strength is applied at once, so Done always returns a
		// smoothed picture.
		applyBlur(seekBlur.getProgress());
		LinearLayout linDone = (LinearLayout) findViewById(R.id.linBlurDone);
		linDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strPath = new ResizeImage().saveBitmap(Act_Beauty_Blur.this,
						Global.TEMP_FOLDER_NAME, effectBitmap);
				setResult(blurCode, new Intent().setData(Uri.fromFile(new File(strPath))));
				finish();
			}
		});
	}

	/** A box blur of the given radius, first along the rows of the face box, then its columns. */
	private void applyBlur(int radius) {
		effectBitmap = myBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Rect rect = new Rect(Act_Beauty.mRects);
		// A box reaching past the picture is cut to it; an empty one means no face was found.
		if (!rect.intersect(0, 0, effectBitmap.getWidth(), effectBitmap.getHeight())) {
			Toast.makeText(this, "Could not find face...", Toast.LENGTH_SHORT).show();
		} else {
			int w = rect.width(), h = rect.height();
			int[] pixels = new int[w * h];
			effectBitmap.getPixels(pixels, 0, w, rect.left, rect.top, w, h);
			blurLines(pixels, w, h, 1, w, radius);
			blurLines(pixels, h, w, w, 1, radius);
			effectBitmap.setPixels(pixels, 0, w, rect.left, rect.top, w, h);
		}
		imgBlur.setImageBitmap(effectBitmap);
	}

	/**
	 * Averages each pixel with its neighbours up to radius away along its line. A line has len
	 * pixels step apart, and lines start next apart; a neighbour past the line's end is skipped.
	 */
	static void blurLines(int[] pixels, int len, int lines, int step, int next, int radius) {
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			for (int i = 0; i < len; i++)
				line[i] = pixels[l * next + i * step];
			for (int i = 0; i < len; i++) {
				int r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++, n++) {
					r += (line[k] >> 16) & 0xff;
					g += (line[k] >> 8) & 0xff;
					b += line[k] & 0xff;
				}
				pixels[l * next + i * step] = 0xff000000 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}

	@Override
	public void onBackPressed() {
		setResult(0, new Intent());
		super.onBackPressed();
	}
}
