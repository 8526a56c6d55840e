/*
 * Hosts a photo beauty editor. The picked image is scaled to screen width, saved as a temp copy,
 * shown, and scanned for a face by a background task that fills static landmark and face-rectangle
 * fields. Each tool tab highlights itself and launches a tool activity with the current image path
 * under a fixed request code. When a tool finishes with one of those codes as its result, the
 * returned image replaces the working bitmap, and its path becomes the one passed to the next
 * tool. Done sends the path to the save screen and shows an interstitial ad. Back deletes the temp
 * folder and its gallery entries.
 */
package com.beltavex.name.accessories;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavex.adapter.base.Face;
import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.Landmark;
import com.beltavex.adapter.base.ResizeImage;
import com.beltavex.name.selfie.Act_Filters_SavePic;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;
import com.tzutalin.dlib.FaceLandmark;
import com.tzutalin.dlib.PeopleDet;
import com.tzutalin.dlib.VisionDetRet;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so every tool tab goes through the one switch in
 * onClick, while Done has its own listener class.
 */
public class Act_Beauty extends Activity implements View.OnClickListener {


	private LinearLayout linDone;
	private ImageView imgBeautyEye, imgBeautyLips, imgBeautyBlush,
			imgBeautyBlur, imgBeautyBlemish, imgBeautyWhite, imgEditor,
			imgBeautyFoundation;
	private TextView txtBeautyEye, txtBeautyLips, txtBeautyBlush,
			txtBeautyBlur, txtBeautyBlemish, txtBeautyWhite, txtBeautyEditor,
			txtBeautyFoundation;
	private LinearLayout linBeautyEyes, linBeautyLips, linBeautyBlush,
			linBeautyBlur, linBeautyBlemish, linBeautyWhite, linBeautyFoundation;
	/**
	 * Working bitmap shown in imgEditor; it is recycled before being replaced by an accepted tool
	 * result, and again on back.
	 */
	private Bitmap myBitmaps;
	/**
	 * Path handed to each tool and to the save screen: first the temp copy written in onCreate,
	 * later the path of the Uri a tool returned.
	 */
	private String strBitmapPath;
	private Context myContex;
	private int height;

	/**
	 * SDK level, passed to refreshAlbum when a file missing from the media store is deleted.
	 */
	public int vertionIndex;
	private int selectColor, unSelectColor;

	private Rect mRect;
	/**
	 * Location of the landmark model in the app's files directory; it must be set before
	 * copyDatToSdcard runs, since that method writes to it.
	 */
	String strFile;
	private InterstitialAd mInterstitialAd;
	public static final String name = "i10";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beauty_activity);
		myContex = this;
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ads_interstial));
		// Each closed ad starts loading the next one, so an ad is usually ready for the next Done
		// click.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
		// The static detection results are recreated on every start, so a new instance does not
		// see the previous image's landmarks.
		faceLandPoints = new ArrayList<Landmark>();
		mFaceRects = new int[4];
		mRects = new Rect();
		scanFile = new ScanFile(myContex);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
		vertionIndex = Build.VERSION.SDK_INT;

		ResizeImage resizeImage = new ResizeImage();
		// The source image is scaled to the screen width and saved into the temp folder;
		// strBitmapPath then points at that copy, which onBackPressed deletes along with the
		// folder.
		strBitmapPath = getIntent().getStringExtra("imagePath");
		myBitmaps = resizeImage.getScaledBitamp(strBitmapPath, dm.widthPixels);
		strBitmapPath = resizeImage.saveBitmap(myContex,
				Global.TEMP_FOLDER_NAME, myBitmaps);
		imgEditor = (ImageView) findViewById(R.id.mainBitmap);
		linDone = (LinearLayout) findViewById(R.id.linMainDone);
		imgEditor.setImageBitmap(myBitmaps);
		findViewByIds();

		linBeautyBlemish = (LinearLayout) findViewById(R.id.linMainBlemish);
		linBeautyLips = (LinearLayout) findViewById(R.id.linMainColor);
		linBeautyEyes = (LinearLayout) findViewById(R.id.linMainEye);

		linBeautyBlush = (LinearLayout) findViewById(R.id.linMainBlush);
		linBeautyWhite = (LinearLayout) findViewById(R.id.linMainWhiten);
		linBeautyBlur = (LinearLayout) findViewById(R.id.linMainBlur1);
		linBeautyFoundation = (LinearLayout) findViewById(R.id.linMainFoundation);

		linBeautyBlemish.setOnClickListener(this);
		linBeautyLips.setOnClickListener(this);
		linBeautyEyes.setOnClickListener(this);

		linBeautyBlush.setOnClickListener(this);
		linBeautyWhite.setOnClickListener(this);
		linBeautyBlur.setOnClickListener(this);
		linBeautyFoundation.setOnClickListener(this);
		// Detection runs once the views are bound, behind a dialog that cannot be cancelled.
		new FaceDetectTask().execute();
		linDone.setOnClickListener(new DoneClick());
	}

	/**
	 * Static, so a new toast cancels the previous one even across instances instead of queuing
	 * behind it.
	 */
	private static Toast strMsg;
	

	private void showToast(String message) {
		if (strMsg != null) {
			strMsg.cancel();
		}
		strMsg = Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_SHORT);
		strMsg.show();
	}

	/**
	 * Loads the two colours the active methods use for highlighted and normal tools, and binds
	 * each tool's icon and label.
	 */
	private void findViewByIds() {
		selectColor = getResources().getColor(R.color.unselect_color);
		unSelectColor = getResources().getColor(R.color.select_color);
		imgBeautyBlemish = (ImageView) findViewById(R.id.imgMainBlemish);
		imgBeautyEye = (ImageView) findViewById(R.id.imgMainEye);
		imgBeautyLips = (ImageView) findViewById(R.id.imgMainColor);
		imgBeautyBlush = (ImageView) findViewById(R.id.imgMainBlush);
		imgBeautyBlur = (ImageView) findViewById(R.id.imgMainBlur1);
		imgBeautyWhite = (ImageView) findViewById(R.id.imgMainWhiten);
		imgBeautyFoundation = (ImageView) findViewById(R.id.imgMainFoundation);
		txtBeautyBlemish = (TextView) findViewById(R.id.txtMainBlemish);
		txtBeautyEye = (TextView) findViewById(R.id.txtMainEye);
		txtBeautyLips = (TextView) findViewById(R.id.txtMainColor);
		txtBeautyBlush = (TextView) findViewById(R.id.txtMainBlush);
		txtBeautyBlur = (TextView) findViewById(R.id.txtMainBlur1);
		txtBeautyWhite = (TextView) findViewById(R.id.txtMainWhiten);
		txtBeautyEditor = (TextView) findViewById(R.id.txtMainHeader);
		txtBeautyFoundation = (TextView) findViewById(R.id.txtMainFoundation);
	}

	/**
	 * Used both as request codes when launching tools and as the result codes onActivityResult
	 * accepts; for example, the blur tool must finish with 400 for its image to be applied. Lips,
	 * blush and foundation all use 200.
	 */
	private int blemishCode = 300, lipCode = 200, eyeCode = 100, blurCode = 400,
			whitenCode = 500;

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		// Only these five result codes replace the working bitmap with the image returned in
		// data. RESULT_CANCELED just shows the current bitmap again.
		if (resultCode == blemishCode
				|| resultCode == blurCode
				|| resultCode == lipCode
				|| resultCode == eyeCode
				|| resultCode == whitenCode) {
			// The old bitmap is recycled before decoding the new one; if getResultBitmap returns
			// null, the image view is left without a bitmap.
			if (myBitmaps != null && !myBitmaps.isRecycled()) {
				myBitmaps.recycle();
				myBitmaps = null;
				System.gc();
			}
			myBitmaps = getResultBitmap(data, resultCode,
					requestCode);
			imgEditor.setImageBitmap(myBitmaps);

		}
		if (resultCode == RESULT_CANCELED) {
			imgEditor.setImageBitmap(myBitmaps);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// The activity is finished first; cleanup then frees the bitmap and removes the temp
		// folder, and any exception in that cleanup is swallowed.
		super.onBackPressed();
		try {
			faceLandPoints.clear();
			if (myBitmaps != null && !myBitmaps.isRecycled()) {
				myBitmaps.recycle();
				myBitmaps = null;
				System.gc();
			}
			File f = new File(Global.TEMP_FOLDER_NAME);
			if (f.exists()) {
				DeleteRecursive(f);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Depth-first delete: children are removed before their directory, and each child's path is
	 * also removed from the media store so the gallery stops listing the deleted temp images.
	 * Refreshes vertionIndex for deleteFromGallery.
	 */
	@SuppressLint("NewApi")
	void DeleteRecursive(File fileOrDirectory) {
		vertionIndex = Build.VERSION.SDK_INT;
		if (fileOrDirectory.isDirectory()) {

			for (File child : fileOrDirectory.listFiles()) {
				DeleteRecursive(child);
				deleteFromGallery(child.getPath());
			}
		}
		fileOrDirectory.delete();

	}

	/**
	 * Looks up a MediaStore image row by its file path. If one exists it is deleted through the
	 * content provider; otherwise the file is deleted directly and the album is rescanned for that
	 * path.
	 */
	private void deleteFromGallery(String strPath) {
		String[] projection = { MediaStore.Images.Media._ID };

		// Match on the file path
		String selection = MediaStore.Images.Media.DATA + " = ?";
		String[] selectionArgs = new String[] { strPath };

		// Query for the ID of the media matching the file path
		Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = getContentResolver();
		Cursor c = contentResolver.query(queryUri, projection, selection,
				selectionArgs, null);
		try {
			if (c.moveToFirst()) {
				// Found in the media store: delete the entry through the content provider
				long id = c.getLong(c
						.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				Uri deleteUri = ContentUris.withAppendedId(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
				contentResolver.delete(deleteUri, null, null);
			} else {
				// File not found in media store DB
				File file = new File(strPath);
				file.delete();
				new ScanFile().refreshAlbum(this, strPath, vertionIndex);
			}
		} finally {
			// The cursor is closed on both branches and when an exception propagates.
			c.close();
		}
	}

	public Uri bitmapUri = null;

	/**
	 * Decodes the image at the Uri in the result intent and records that Uri and its path, so
	 * later tools start from the edited image. Returns null when the intent has no Uri or decoding
	 * throws.
	 */
	private Bitmap getResultBitmap(Intent data, int i, int position) {
		Bitmap getimage = null;
		try {
			Uri getimage_uri = data.getData();
			if (getimage_uri != null) {
				getimage = MediaStore.Images.Media.getBitmap(
						getContentResolver(), getimage_uri);
				bitmapUri = getimage_uri;
				strBitmapPath = bitmapUri.getPath();
			}
		} catch (Exception e) {
			getimage = null;
		}

		return getimage;
	}

	/**
	 * Each active method highlights one tool: that tool's icon tint and label use selectColor, and
	 * the other six tools use unSelectColor. The main image and header are left untouched.
	 */
	@SuppressLint("NewApi")
	private void activeWhitten() {
		imgBeautyBlemish.setColorFilter(unSelectColor);
		imgBeautyLips.setColorFilter(unSelectColor);
		imgBeautyBlush.setColorFilter(unSelectColor);
		imgBeautyBlur.setColorFilter(unSelectColor);
		imgBeautyFoundation.setColorFilter(unSelectColor);
		imgBeautyWhite.setColorFilter(selectColor);
		imgBeautyEye.setColorFilter(unSelectColor);
		txtBeautyBlemish.setTextColor(unSelectColor);
		txtBeautyLips.setTextColor(unSelectColor);
		txtBeautyEye.setTextColor(unSelectColor);
		txtBeautyBlush.setTextColor(unSelectColor);
		txtBeautyBlur.setTextColor(unSelectColor);
		txtBeautyFoundation.setTextColor(unSelectColor);
		txtBeautyWhite.setTextColor(selectColor);
	}

	/**
	 * Same pattern as activeWhitten, with the blur tool highlighted.
	 */
	@SuppressLint("NewApi")
	private void activeBlur() {
		imgBeautyBlemish.setColorFilter(unSelectColor);
		imgBeautyLips.setColorFilter(unSelectColor);
		imgBeautyBlush.setColorFilter(unSelectColor);
		imgBeautyBlur.setColorFilter(selectColor);
		imgBeautyFoundation.setColorFilter(unSelectColor);
		imgBeautyWhite.setColorFilter(unSelectColor);
		imgBeautyEye.setColorFilter(unSelectColor);
		txtBeautyBlemish.setTextColor(unSelectColor);
		txtBeautyLips.setTextColor(unSelectColor);
		txtBeautyEye.setTextColor(unSelectColor);
		txtBeautyBlush.setTextColor(unSelectColor);
		txtBeautyBlur.setTextColor(selectColor);
		txtBeautyFoundation.setTextColor(unSelectColor);
		txtBeautyWhite.setTextColor(unSelectColor);
	}

	@SuppressLint("NewApi")
	private void activeEyes() {
		imgBeautyBlemish.setColorFilter(unSelectColor);
		imgBeautyLips.setColorFilter(unSelectColor);
		imgBeautyBlush.setColorFilter(unSelectColor);
		imgBeautyBlur.setColorFilter(unSelectColor);
		imgBeautyFoundation.setColorFilter(unSelectColor);
		imgBeautyWhite.setColorFilter(unSelectColor);
		imgBeautyEye.setColorFilter(selectColor);
		txtBeautyBlemish.setTextColor(unSelectColor);
		txtBeautyLips.setTextColor(unSelectColor);
		txtBeautyEye.setTextColor(selectColor);
		txtBeautyBlush.setTextColor(unSelectColor);
		txtBeautyBlur.setTextColor(unSelectColor);
		txtBeautyFoundation.setTextColor(unSelectColor);
		txtBeautyWhite.setTextColor(unSelectColor);
	}

	@SuppressLint("NewApi")
	private void activeBlush() {
		imgBeautyBlemish.setColorFilter(unSelectColor);
		imgBeautyLips.setColorFilter(unSelectColor);
		imgBeautyBlush.setColorFilter(selectColor);
		imgBeautyBlur.setColorFilter(unSelectColor);
		imgBeautyFoundation.setColorFilter(unSelectColor);
		imgBeautyWhite.setColorFilter(unSelectColor);
		imgBeautyEye.setColorFilter(unSelectColor);
		txtBeautyBlemish.setTextColor(unSelectColor);
		txtBeautyLips.setTextColor(unSelectColor);
		txtBeautyEye.setTextColor(unSelectColor);
		txtBeautyBlush.setTextColor(selectColor);
		txtBeautyBlur.setTextColor(unSelectColor);
		txtBeautyFoundation.setTextColor(unSelectColor);
		txtBeautyWhite.setTextColor(unSelectColor);
	}

	@SuppressLint("NewApi")
	private void activeLips() {
		imgBeautyBlemish.setColorFilter(unSelectColor);
		imgBeautyLips.setColorFilter(selectColor);
		imgBeautyBlush.setColorFilter(unSelectColor);
		imgBeautyBlur.setColorFilter(unSelectColor);
		imgBeautyFoundation.setColorFilter(unSelectColor);
		imgBeautyWhite.setColorFilter(unSelectColor);
		imgBeautyEye.setColorFilter(unSelectColor);
		txtBeautyBlemish.setTextColor(unSelectColor);
		txtBeautyLips.setTextColor(selectColor);
		txtBeautyEye.setTextColor(unSelectColor);
		txtBeautyBlush.setTextColor(unSelectColor);
		txtBeautyBlur.setTextColor(unSelectColor);
		txtBeautyFoundation.setTextColor(unSelectColor);
		txtBeautyWhite.setTextColor(unSelectColor);
	}

	@SuppressLint("NewApi")
	private void activeBlemish() {
		imgBeautyBlemish.setColorFilter(selectColor);
		imgBeautyLips.setColorFilter(unSelectColor);
		imgBeautyBlush.setColorFilter(unSelectColor);
		imgBeautyBlur.setColorFilter(unSelectColor);
		imgBeautyFoundation.setColorFilter(unSelectColor);
		imgBeautyWhite.setColorFilter(unSelectColor);
		imgBeautyEye.setColorFilter(unSelectColor);
		txtBeautyBlemish.setTextColor(selectColor);
		txtBeautyLips.setTextColor(unSelectColor);
		txtBeautyEye.setTextColor(unSelectColor);
		txtBeautyBlush.setTextColor(unSelectColor);
		txtBeautyBlur.setTextColor(unSelectColor);
		txtBeautyFoundation.setTextColor(unSelectColor);
		txtBeautyWhite.setTextColor(unSelectColor);
	}

	@SuppressLint("NewApi")
	private void activeFoundation() {
		imgBeautyBlemish.setColorFilter(unSelectColor);
		imgBeautyLips.setColorFilter(unSelectColor);
		imgBeautyBlush.setColorFilter(unSelectColor);
		imgBeautyBlur.setColorFilter(unSelectColor);
		imgBeautyFoundation.setColorFilter(selectColor);
		imgBeautyWhite.setColorFilter(unSelectColor);
		imgBeautyEye.setColorFilter(unSelectColor);
		txtBeautyBlemish.setTextColor(unSelectColor);
		txtBeautyLips.setTextColor(unSelectColor);
		txtBeautyEye.setTextColor(unSelectColor);
		txtBeautyBlush.setTextColor(unSelectColor);
		txtBeautyBlur.setTextColor(unSelectColor);
		txtBeautyFoundation.setTextColor(selectColor);
		txtBeautyWhite.setTextColor(unSelectColor);
	}

	/**
	 * Runs the landmark detector off the UI thread behind a dialog that cannot be cancelled, and
	 * publishes the results through shared fields.
	 */
	@SuppressLint("NewApi")
	private class FaceDetectTask extends AsyncTask<Void, Void, Void> {

		AlertDialog dialog = new SpotsDialog.Builder().setContext(myContex)
				.setCancelable(false).setMessage("Detecting Face...").build();

		@Override
		@SuppressLint("NewApi")
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// The model is copied out of resources only when the file is absent, so only the
				// first run pays for the copy.
				strFile = new File(
						getFilesDir().getAbsolutePath()
								+ "/shape_detector" + ".dat").toString();
				if (!new File(strFile).exists())
					copyDatToSdcard();

				PeopleDet peopleDet = new PeopleDet();
				List<VisionDetRet> results = peopleDet.detBitmapFace(myBitmaps,
						strFile);

				// Each detected face overwrites the rectangle, so with several faces mFaceRects
				// and mRects hold the last one. Meanwhile faceLandPoints gets every face's points
				// appended, with indices starting again at 0 for each face.
				for (final VisionDetRet ret : results) {
					mFaceRects[0] = ret.getLeft();
					mFaceRects[1] = ret.getTop();
					mFaceRects[2] = ret.getRight();
					mFaceRects[3] = ret.getBottom();

					mRects.left = mFaceRects[0];
					mRects.top = mFaceRects[1];
					mRects.right = mFaceRects[2];
					mRects.bottom = mFaceRects[3];

					// The shared FaceLandmark list is cleared and then replaced by this face's
					// points, which are copied into Landmark objects tagged with their index.
					FaceLandmark.mLandmarkPoints.clear();
					FaceLandmark.mLandmarkPoints = ret.getFaceLandmarks();
					for (int index = 0; index != ret.getFaceLandmarks().size(); index++) {
						PointF point = new PointF();
						point.set(FaceLandmark.mLandmarkPoints.get(index).x,
								FaceLandmark.mLandmarkPoints.get(index).y);
						faceLandPoints.add(new Landmark(point, index));
					}
				}
				// Face splits the collected points into eye and slim groups and supplies the face
				// rectangle stored in mRect.
				Face face = new Face(faceLandPoints, mFaceRects);
				pointLeftEye = face.getLeftEyeLandmarks();
				pointRightEye = face.getRightEyeLandmarks();
				pointSlimLeft = face.getLeftSlimLandmarks();
				pointSlimRIght = face.getRightSlimLandmarks();
				mRect = face.getFaceRect();

			} catch (Exception _e) {
				_e.printStackTrace();
				// Any failure, in the model copy or in detection, posts the toast to the UI
				// thread, because toasts and the dialog must be touched there and not in
				// doInBackground.
				runOnUiThread(new CouldNotFindFace());
			}
			return null;
		}

		class CouldNotFindFace implements Runnable {

			@Override
			public void run() {
				showToast("Could not find face...");
				dialog.dismiss();
			}
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissal here covers the success path; the failure path has already dismissed the
			// dialog in CouldNotFindFace.
			dialog.dismiss();
		}

	}

	/**
	 * Eye and slim landmark groups derived by Face in the detection task.
	 */
	private List<Landmark> pointLeftEye = new ArrayList<Landmark>(),
			pointRightEye = new ArrayList<Landmark>(),
			pointSlimLeft = new ArrayList<Landmark>(),
			pointSlimRIght = new ArrayList<Landmark>();
	/**
	 * Public static detection results, recreated in onCreate and filled by FaceDetectTask;
	 * faceLandPoints is cleared on back.
	 */
	public static List<Landmark> faceLandPoints = null;
	public static int[] mFaceRects = null;
	public static Rect mRects = null;
	ScanFile scanFile;

	/**
	 * Every tool tab first highlights itself, then launches its tool with the current
	 * strBitmapPath under that tool's request code.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linMainColor:
			activeLips();
			Intent intent1 = new Intent(Act_Beauty.this,
					Act_Beauty_Lip.class);
			intent1.putExtra("imagePath", strBitmapPath);
			// Act_Beauty_Lip serves three tabs; the Options value in isBlushChecked picks lip
			// colour, blush or foundation, and all three come back through lipCode.
			intent1.putExtra("isBlushChecked", Options.LIPCOLOR);
			startActivityForResult(intent1, lipCode);
			break;

		case R.id.linMainEye:
			activeEyes();
			Intent intent = new Intent(Act_Beauty.this,
					Act_Beauty_Eye.class);
			intent.putExtra("imagePath", strBitmapPath);
			startActivityForResult(intent, eyeCode);
			break;

		case R.id.linMainBlush:
			activeBlush();
			Intent intent2 = new Intent(Act_Beauty.this,
					Act_Beauty_Lip.class);
			intent2.putExtra("imagePath", strBitmapPath);
			intent2.putExtra("isBlushChecked", Options.BLUSH);
			startActivityForResult(intent2, lipCode);
			break;

		case R.id.linMainFoundation:
			activeFoundation();
			Intent intent3 = new Intent(Act_Beauty.this,
					Act_Beauty_Lip.class);
			intent3.putExtra("imagePath", strBitmapPath);
			intent3.putExtra("isBlushChecked", Options.FOUNDATION);
			startActivityForResult(intent3, lipCode);
			break;

		case R.id.linMainWhiten:
			activeWhitten();
			Intent intent5 = new Intent(Act_Beauty.this,
					Act_Beauty_White.class);
			intent5.putExtra("imagePath", strBitmapPath);
			startActivityForResult(intent5, whitenCode);
			break;

		case R.id.linMainBlur1:
			activeBlur();
			Intent intent6 = new Intent(Act_Beauty.this,
					Act_Beauty_Blur.class);
			intent6.putExtra("imagePath", strBitmapPath);
			startActivityForResult(intent6, blurCode);
			break;

		case R.id.linMainBlemish:
			activeBlemish();
			Intent intent7 = new Intent(Act_Beauty.this,
					Act_Beauty_Blemish.class);
			intent7.putExtra("imagePath", strBitmapPath);
			startActivityForResult(intent7, blemishCode);
			break;

		default:
			break;
		}
	}

	// Copies the bundled landmark model from raw resources to strFile
	private void copyDatToSdcard() {
		InputStream in = getResources().openRawResource(
				R.raw.shape_predictor_68_face_landmarks);
		FileOutputStream out = null;

		try {
			// The loop ends when read returns -1 at end of stream; for example, a 10000-byte model
			// is written as chunks of 4096, 4096 and 1808 bytes.
			out = new FileOutputStream(strFile);
			byte[] buff = new byte[4096];
			int read = 0;
			while ((read = in.read(buff)) > 0) {
				out.write(buff, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A partial model would pass the exists check on the next start, so it is removed.
			new File(strFile).delete();
		} finally {
			// Each stream is closed in its own try, so a failure closing one still lets the other
			// close.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Opens the save screen with the latest image path, then shows the interstitial over it if one
	 * is loaded; otherwise it starts loading one.
	 */
	class DoneClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Act_Beauty.this,
					Act_Filters_SavePic.class);
			intent.putExtra("imagePath", strBitmapPath);
			startActivity(intent);
			showInterstitial();
		}
	}

	/**
	 * Sent to Act_Beauty_Lip to choose which of its three effects it applies.
	 */
	public enum Options {
		LIPCOLOR, BLUSH, FOUNDATION;
	}

	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			requestNewInterstitial();
		}
	}

	/**
	 * Loads only when no ad is already loaded, so repeated calls from onAdClosed and
	 * showInterstitial do not replace a ready ad; requests are tagged for child-directed
	 * treatment.
	 */
	private void requestNewInterstitial() {
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

}
