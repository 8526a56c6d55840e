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
import android.widget.Toast;

import com.beltavex.adapter.base.BeautyHelper;
import com.beltavex.adapter.base.ColorAdapter;
import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.RecyclerItemClickListener;
import com.beltavex.adapter.base.ResizeImage;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import java.io.File;

/**
 * Colour over both eyes, from the eye points in Act_Beauty.faceLandPoints (pixels of the picture
 * scaled to the screen width, as loaded here).
 */
public class Act_Beauty_Eye extends Activity {

	private Bitmap myBitmap, effectBitmap;
	private ImageView imgEye;
	private int[] palette;
	private int index100 = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beauty_activity_eye);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		myBitmap = new ResizeImage().getScaledBitamp(
				getIntent().getStringExtra("imagePath"), dm.widthPixels);
		palette = BeautyHelper.colorPaletteEye;
		imgEye = (ImageView) findViewById(R.id.imgEyeBitmap);
		RecyclerView recycleColor = (RecyclerView) findViewById(R.id.recycleEyeColor);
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
		LinearLayout linDone = (LinearLayout) findViewById(R.id.linEyeDone);
		linDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strPath = new ResizeImage().saveBitmap(Act_Beauty_Eye.this,
						Global.TEMP_FOLDER_NAME, effectBitmap);
				setResult(index100, new Intent().setData(Uri.fromFile(new File(strPath))));
				finish();
			}
		});
	}

	/** Every colour is drawn on a fresh copy of the loaded picture. */
	private void applyColor(int color) {
		effectBitmap = myBitmap.copy(Bitmap.Config.ARGB_8888, true);
		try {
			Canvas canvas = new Canvas(effectBitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color);
			Path path = new Path();
			addPolygon(path, 36, 41);
			addPolygon(path, 42, 47);
			paint.setAlpha(90);
			paint.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
			canvas.drawPath(path, paint);
		} catch (Exception e) {
			Toast.makeText(this, "Could not find face...", Toast.LENGTH_SHORT).show();
		}
		imgEye.setImageBitmap(effectBitmap);
	}

	private void addPolygon(Path path, int from, int to) {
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
