/*
 * Lets the user pick a colour filter for a photo and then passes the filtered copy on to the
 * beauty screen. onCreate reads the "imagePath" extra, scales the image to the screen and shows it
 * in a GPUImageView. It then builds a row of thumbnails whose view ids are their list indexes. A
 * tap on a thumbnail highlights it, shows the effect name for five seconds and swaps the GPU
 * filter, remembering it in gpuImageFilter. The Done header saves the rendered image, the save
 * callback stores its name in strFileName, and onPictureSaved rebuilds the file path from that
 * name, queues a media scan and starts Act_Beauty with the same extra key.
 */
package com.beltavex.name.selfie;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavex.adapter.base.Global;
import com.beltavex.name.accessories.Act_Beauty;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The interface method is not registered with the view directly: saveBitmaps wraps it so the file
 * name is recorded first.
 */
public class Act_Filters extends Activity implements GPUImageView.OnPictureSavedListener {

	private GPUImageView gpuImageView;

	private LinearLayout linFilters;
	String strFileName;
	private ImageView imgOverLays;
	private View viewOverLays;
	private String strFilePath;

	private TextView txtFileName;
	String effectName[];
	/**
	 * Holds the filter last applied, which switchFilterTo compares against to decide whether to
	 * replace it.
	 */
	private GPUImageFilter gpuImageFilter;
	private Integer[] filterThumbnails;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_activity_2);

		gpuImageView = (GPUImageView) findViewById(R.id.mainGPUImage);

		strFilePath = getIntent().getStringExtra("imagePath");
		// The extra must name a decodable image file: decodeFile returns null otherwise, and
		// getWidth below would then throw.
		Bitmap myBitmap = BitmapFactory.decodeFile(strFilePath);

		// /**************** For Resize Image ************************/
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float screenWidth = metrics.widthPixels;
		float screenHeight = metrics.heightPixels;

		float bitmapWidth = myBitmap.getWidth();
		float bitmapHeight = myBitmap.getHeight();

		// Both ratios are fixed before the branches overwrite the sizes, so aspect ratio is kept.
		// For a 1000x2000 bitmap on a 1080x1920 screen, widthRatio is 0.5 and heightRatio is 2.0.
		float widthRatio = bitmapWidth / bitmapHeight;
		float heightRatio = bitmapHeight / bitmapWidth;

		if (bitmapWidth > screenWidth) {
			bitmapWidth = screenWidth;
			bitmapHeight = bitmapWidth * heightRatio;
		} else if (bitmapHeight > screenHeight) {
			bitmapHeight = screenHeight;
			bitmapWidth = bitmapHeight * widthRatio;
		} else {

			// An image that already fits on screen is scaled to screen width. For an 800x600 image
			// on a 1080-wide screen, widthRatio is 1.33, giving 1080x810.
			if (widthRatio > 0.75f) {
				bitmapWidth = screenWidth;
				bitmapHeight = bitmapWidth * heightRatio;
			} else if (heightRatio > 1.5f) {
				bitmapHeight = screenHeight;
				bitmapWidth = bitmapHeight * widthRatio;

			} else {
				// Reached only when heightRatio lies between about 1.33 and 1.5. For example,
				// 600x800 becomes 1080x1440.
				bitmapWidth = screenWidth;
				bitmapHeight = bitmapWidth * heightRatio;
			}

		}

		// The casts truncate the float sizes. Passing false selects nearest-neighbour sampling
		// rather than filtered sampling.
		myBitmap = Bitmap.createScaledBitmap(myBitmap, (int) bitmapWidth,
				(int) bitmapHeight, false);
		// Sizing the view to the scaled bitmap makes the displayed area match the image exactly.
		gpuImageView.getLayoutParams().height = myBitmap.getHeight();
		gpuImageView.getLayoutParams().width = myBitmap.getWidth();
		// /**************** For Resize Image ************************/

		gpuImageView.setImage(myBitmap);

		linFilters = (LinearLayout) findViewById(R.id.hscLinGPU);

		// This array must be at least as long as filterThumbnails, since both are read with the
		// same index.
		effectName = new String[] { "NONE", "1977", "AMARO", "BRANNAN",
				"EARLYBIRD", "HEFE", "HUDSON", "INKWELL", "LOMO", "LORD KELVIN",
				"NASHVILLE", "RISE", "SIERRA", "SUTRO", "TOASTER", "VALENCIAL",
				"XPROLL", "MONOCHROME", "VIGNETTE", "GRAYSCALE", "SEPIA" };

		filterThumbnails = new Integer[] { R.drawable.camera_effects_00001,
				R.drawable.camera_effects_00002, R.drawable.camera_effects_00003,
				R.drawable.camera_effects_00004, R.drawable.camera_effects_00005,
				R.drawable.camera_effects_00006, R.drawable.camera_effects_00007,
				R.drawable.camera_effects_00008, R.drawable.camera_effects_00009,
				R.drawable.camera_effects_00010, R.drawable.camera_effects_00011,
				R.drawable.camera_effects_00012, R.drawable.camera_effects_00013,
				R.drawable.camera_effects_00014, R.drawable.camera_effects_00015,
				R.drawable.camera_effects_00016, R.drawable.camera_effects_00017,
				R.drawable.camera_effects_00018, R.drawable.camera_effects_00019,
				R.drawable.camera_effects_00020, R.drawable.camera_effects_00021

		};
		txtFileName = (TextView) findViewById(R.id.txtCameraGPU);

		// setThumbnailListeners looks up the ids 0..n-1 with findViewById, so it must run after
		// addFilterThumbnails, which assigns them.
		addFilterThumbnails();
		setThumbnailListeners();

		findViewById(R.id.linHeaderGPUDone).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						saveBitmaps();
					}
				});

	}

	@SuppressLint("InflateParams")
	private void addFilterThumbnails() {

		for (int i = 0; i < filterThumbnails.length; i++) {
			// Each row item is inflated without a parent and then added to linFilters. After the
			// loop, the two fields hold only the last item.
			viewOverLays = getLayoutInflater().inflate(
					R.layout.sub_item_filter2, null);
			imgOverLays = (ImageView) viewOverLays
					.findViewById(R.id.imgOverlay);

			TextView txtOverLays = (TextView) viewOverLays
					.findViewById(R.id.txtOverlay);
			txtOverLays.setText(effectName[i]);
			txtOverLays.setTextSize(8);
			txtOverLays.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			// The thumbnail's id is its list index. setThumbnailListeners, onClick and
			// FilterClickListener all depend on this.
			imgOverLays.setId(i);

			imgOverLays.setImageResource(filterThumbnails[i]);
			imgOverLays.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			imgOverLays.setPadding(10, 10, 10, 10);

			linFilters.addView(viewOverLays);
		}

	}

	private void setThumbnailListeners() {
		for (int i = 0; i < filterThumbnails.length; i++) {
			// findViewById searches the whole content view for the index id that
			// addFilterThumbnails assigned.
			ImageView imgIds = (ImageView) findViewById(i);
			imgIds.setOnClickListener(new FilterClickListener(imgIds));
		}
	}

	/**
	 * One instance serves each thumbnail. The effect index is fixed at construction from the view
	 * id, so the ids must already be set.
	 */
	class FilterClickListener implements View.OnClickListener {

		final ImageView image;
		int filterIndex = 0;

		FilterClickListener(ImageView image2) {
			this.image = image2;
			this.filterIndex = this.image.getId();

		}

		/**
		 * Asks GPUImageFilterTools for the filter matching the given index. The callback applies
		 * it and redraws.
		 */
		protected void Image_effect(int efectid) {
			GPUImageFilterTools tools = new GPUImageFilterTools();
			tools.Applyeffects(efectid, getApplicationContext(),
					new GPUImageFilterTools.OnGpuImageFilterChosenListener() {

						@Override
						public void onGpuImageFilterChosenListener(
								GPUImageFilter filter) {
							switchFilterTo(filter);
							gpuImageView.requestRender();
						}

					});
		}

		/**
		 * A filter is only replaced when none is set yet or the new one has a different class. A
		 * null filter is ignored once one is in place.
		 */
		private void switchFilterTo(final GPUImageFilter filter) {
			if (gpuImageFilter == null
					|| (filter != null && !gpuImageFilter.getClass().equals(
							filter.getClass()))) {
				gpuImageFilter = filter;
				gpuImageView.setFilter(gpuImageFilter);

			}
		}

		@Override
		public void onClick(View v) {

			// Highlights the tapped thumbnail with the bar colour and resets every other thumbnail
			// to white, so only one appears selected.
			for (int i = 0; i < filterThumbnails.length; i++) {
				ImageView mv = (ImageView) findViewById(i);
				if (i == v.getId()) {
					mv.setBackgroundColor(getResources().getColor(
							R.color.top_bar_color));
				} else {
					mv.setBackgroundColor(Color.WHITE);
				}

			}
			txtFileName.setVisibility(View.VISIBLE);
			txtFileName.setText(effectName[filterIndex]);
			txtFileName.setTextSize(30);
			// Schedules HideLabelRunnable to make the name label invisible again after 5000 ms.
			txtFileName.postDelayed(new HideLabelRunnable(), 5000);

			switch (filterIndex) {
			// Index 0 ("NONE") and indexes 17 to 20 build their filter directly by type. Indexes 1
			// to 16 go through Image_effect.
			case 0:
				switchFilterTo(GPUImageFilterTools.createFilterForType(
						Act_Filters.this, GPUImageFilterTools.FilterType.WHITE_BALANCE));
				gpuImageView.requestRender();
				break;

			case 1:
				Image_effect(1);
				break;

			case 2:

				Image_effect(2);
				break;

			case 3:

				Image_effect(3);
				break;

			case 4:
				Image_effect(4);
				break;

			case 5:

				Image_effect(5);
				break;

			case 6:

				Image_effect(6);
				break;

			case 7:

				Image_effect(7);
				break;

			case 8:
				Image_effect(8);
				break;

			case 9:

				Image_effect(9);
				break;

			case 10:
				Image_effect(10);
				break;

			case 11:
				Image_effect(11);
				break;

			case 12:
				Image_effect(12);
				break;

			case 13:
				Image_effect(13);
				break;

			case 14:
				Image_effect(14);
				break;

			case 15:
				Image_effect(15);
				break;

			case 16:
				Image_effect(16);
				break;

			case 17:

				switchFilterTo(GPUImageFilterTools.createFilterForType(
						Act_Filters.this,
						GPUImageFilterTools.FilterType.MONOCHROME));
				gpuImageView.requestRender();

				break;

			case 18:

				switchFilterTo(GPUImageFilterTools.createFilterForType(
						Act_Filters.this, GPUImageFilterTools.FilterType.VIGNETTE));
				gpuImageView.requestRender();
				break;
			case 19:

				switchFilterTo(GPUImageFilterTools.createFilterForType(
						Act_Filters.this, GPUImageFilterTools.FilterType.GRAYSCALE));
				gpuImageView.requestRender();
				break;
			case 20:

				switchFilterTo(GPUImageFilterTools.createFilterForType(
						Act_Filters.this, GPUImageFilterTools.FilterType.SEPIA));
				gpuImageView.requestRender();
				break;

			default:
				break;
			}
		}

		class HideLabelRunnable implements Runnable {
			public void run() {
				txtFileName.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void saveBitmaps() {

		// Timestamped names keep saves from overwriting each other. Each save hands its own name
		// to onPictureSaved through the field, so a second tap cannot swap the first one's file.
		final String fileName = System.currentTimeMillis() + ".jpg";
		// saveToPictures writes the rendered image under the public Pictures directory in the
		// Global.FOLDER_NAME subfolder.
		gpuImageView.saveToPictures(Global.FOLDER_NAME, fileName,
				new GPUImageView.OnPictureSavedListener() {
					@Override
					public void onPictureSaved(Uri uri) {
						strFileName = fileName;
						Act_Filters.this.onPictureSaved(uri);
					}
				});

	}

	@Override
	public void onPictureSaved(Uri uri) {

		File path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// This path has to match where saveToPictures wrote the file, so it combines the same
		// Pictures directory, folder and name.
		File imgFile = new File(path, Global.FOLDER_NAME + "/" + strFileName);

		// The scan lets gallery apps list the new file. Its completion callback does nothing.
		MediaScannerConnection.scanFile(Act_Filters.this,
				new String[] { imgFile.toString() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {

					public void onScanCompleted(String path, Uri uri) {
					}
				});
		Intent i = new Intent(Act_Filters.this, Act_Beauty.class);
		// Act_Beauty receives the saved copy under the same "imagePath" key that this activity
		// reads.
		i.putExtra("imagePath", imgFile.toString());
		startActivity(i);
		System.gc();
	}

	/**
	 * Scales by a matrix built from the target-to-source ratios. For example, 2000x1000 to
	 * 1000x500 gives a scale of 0.5 on both axes.
	 */
	public Bitmap getResizedBitmap(Bitmap bgimage, int newWidth, int newHeight) {
		int width = bgimage.getWidth();
		int height = bgimage.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bgimage, 0, 0, width,
				height, matrix, false);

		// The source bitmap is recycled, so callers must not draw or read it after this returns.
		bgimage.recycle();
		return resizedBitmap;
	}

}
