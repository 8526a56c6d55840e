package com.beltavex.name.accessories;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavex.adapter.base.BeautyHelper;
import com.beltavex.adapter.base.ColorAdapter;
import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.RecyclerItemClickListener;
import com.beltavex.adapter.base.ResizeImage;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import java.io.File;

/**
 * Lip colour, blush or foundation, chosen by the Options value under "isBlushChecked"
 * (Act_Beauty_Eye colours the eyes the same way). The landmarks in Act_Beauty.faceLandPoints are in the pixels of the picture scaled to the screen
 * width, which is how this screen loads it too.
 */
public class Act_Beauty_Lip extends Activity {

	private Bitmap myBitmap, effectBitmap;
	private ImageView imgLip;
	private Act_Beauty.Options option;
	private int[] palette;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beauty_activity_lip);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		myBitmap = new ResizeImage().getScaledBitamp(
				getIntent().getStringExtra("imagePath"), dm.widthPixels);
		option = (Act_Beauty.Options) getIntent().getSerializableExtra(
				"isBlushChecked");
		palette = choosePalette((TextView) findViewById(R.id.txtLipHeader));
		imgLip = (ImageView) findViewById(R.id.imgLipBitmap);
		RecyclerView recycleColor = (RecyclerView) findViewById(R.id.recycleLipColor);
		recycleColor.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		recycleColor.setAdapter(new ColorAdapter(this, palette, false));
		recycleColor.addOnItemTouchListener(new RecyclerItemClickListener(this,
				new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						applyColor(palette[position]);
					}
				}));
		// The first colour is on at the start, so Done always returns a coloured picture.
		applyColor(palette[0]);
		LinearLayout linDone = (LinearLayout) findViewById(R.id.linLipDone);
		linDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strPath = new ResizeImage().saveBitmap(Act_Beauty_Lip.this,
						Global.TEMP_FOLDER_NAME, effectBitmap);
				setResult(resultCode(), new Intent().setData(Uri.fromFile(new File(strPath))));
				finish();
			}
		});
	}

	/** The strip's colours for the chosen option; the header names it. */
	protected int[] choosePalette(TextView txtHeader) {
		if (option == Act_Beauty.Options.BLUSH) {
			txtHeader.setText("Blush");
			return BeautyHelper.colorPaletteBlush;
		} else if (option == Act_Beauty.Options.FOUNDATION) {
			txtHeader.setText("Foundation");
			return BeautyHelper.colorPaletteFoundation;
		}
		return BeautyHelper.colorPaletteLip;
	}

	/** The code Act_Beauty reads for an edited picture from this screen. */
	protected int resultCode() {
		return 200;
	}

	/** Every colour is drawn on a fresh copy of the loaded picture. */
	private void applyColor(int color) {
		effectBitmap = myBitmap.copy(Bitmap.Config.ARGB_8888, true);
		try {
			Canvas canvas = new Canvas(effectBitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color);
			drawColor(canvas, paint);
		} catch (Exception e) {
			Toast.makeText(this, "Could not find face...", Toast.LENGTH_SHORT).show();
		}
		imgLip.setImageBitmap(effectBitmap);
	}

	/** Draws the option's part of the face with the paint's colour. */
	protected void drawColor(Canvas canvas, Paint paint) {
		Path path = new Path();
		// Even-odd filling leaves out every polygon that lies inside the first one.
		path.setFillType(Path.FillType.EVEN_ODD);
		if (option == Act_Beauty.Options.BLUSH) {
			paint.setAlpha(90);
			drawCheek(canvas, paint, 41, 2);
			drawCheek(canvas, paint, 46, 14);
		} else if (option == Act_Beauty.Options.FOUNDATION) {
			// The jaw from ear to ear, closed over the brows from right to left; eyes and
			// mouth stay uncovered.
			path.moveTo(point(0).x, point(0).y);
			for (int i = 1; i <= 16; i++)
				path.lineTo(point(i).x, point(i).y);
			for (int i = 26; i >= 17; i--)
				path.lineTo(point(i).x, point(i).y);
			path.close();
			addPolygon(path, 36, 41);
			addPolygon(path, 42, 47);
			addPolygon(path, 48, 59);
			paint.setAlpha(70);
			paint.setMaskFilter(new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL));
			canvas.drawPath(path, paint);
		} else {
			// The outer lip line minus the inner one: the open mouth keeps its colour.
			addPolygon(path, 48, 59);
			addPolygon(path, 60, 67);
			paint.setAlpha(110);
			paint.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
			canvas.drawPath(path, paint);
		}
	}

	/** A soft round blush halfway between the lower lid point and the jaw point. */
	private void drawCheek(Canvas canvas, Paint paint, int eye, int jaw) {
		PointF e = point(eye), j = point(jaw);
		float radius = (float) Math.hypot(e.x - j.x, e.y - j.y) / 2.0f;
		paint.setMaskFilter(new BlurMaskFilter(radius / 2.0f, BlurMaskFilter.Blur.NORMAL));
		canvas.drawCircle((e.x + j.x) / 2.0f, (e.y + j.y) / 2.0f, radius, paint);
	}

	protected void addPolygon(Path path, int from, int to) {
		path.moveTo(point(from).x, point(from).y);
		for (int i = from + 1; i <= to; i++)
			path.lineTo(point(i).x, point(i).y);
		path.close();
	}

	private PointF point(int index) {
		return Act_Beauty.faceLandPoints.get(index).getPosition();
	}

	@Override
	public void onBackPressed() {
		setResult(0, new Intent());
		super.onBackPressed();
	}
}
