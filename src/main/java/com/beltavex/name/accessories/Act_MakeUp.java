/*
 * Lets the user place accessory stickers on a photo, sized and positioned from detected face
 * landmarks. onCreate scales the image named by the "imagePath" extra using the screen width,
 * binds the views and starts FaceDetectTask. That task copies the landmark model into app storage
 * when needed, runs detection on the bitmap and fills the eye and slim landmark lists and the face
 * rectangle. Each category tap in onClick swaps the sticker list and computes a size and offset
 * from those lists; StickerClick then builds StickerImageView children of frameLayout1 from the
 * tapped item. saveSticker flattens the frame into finalBitmap, and the done button writes it as a
 * PNG and opens Act_Filters_SavePic with its path.
 */
package com.beltavex.name.accessories;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavex.adapter.base.BeautyHelper;
import com.beltavex.adapter.base.ColorAdapter;
import com.beltavex.adapter.base.Face;
import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.Landmark;
import com.beltavex.adapter.base.RecyclerItemClickListener;
import com.beltavex.adapter.base.ResizeImage;
import com.beltavex.adapter.base.StickerImageView;
import com.beltavex.adapter.base.StickersAdapter;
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
 * Sticker geometry is kept in bitmap pixels: frameLayout1 is sized to srcBitmap and detection runs
 * on srcBitmap, so landmark coordinates serve directly as offsets inside the frame.
 */
public class Act_MakeUp extends Activity implements View.OnClickListener {
	String strFilePath;
	private FrameLayout frameLayout1;
	private ImageView srcImg;
	private Bitmap srcBitmap;
	private ColorAdapter colorAdapters;
	StickerImageView stickerImageView;
	private RecyclerView stickerRecycle;
	private StickersAdapter stickAdapter;
	private HorizontalScrollView hscSticker;
	/**
	 * Drawable ids of the full-size stickers for the current category; StickerClick indexes it
	 * with the position tapped in an adapter built from the matching thumbnail array, so the two
	 * arrays must line up index for index.
	 */
	private int[] stickerArray;
	private LinearLayout linBindis, linCrown, linEar, linEyeBrow,
			linHairBand, linHairLayouts, linShare, linNecklace, linSunglasses;
	private LinearLayout linSave,linClose;
	private RelativeLayout relativeBottomView;
	private TextView txtbindi, txtCrown, txtEar, txtEyeBrows, txtHairBand,
			txtNecklace, txtSunglasses, txtHair, txtHeaders;
	private TextView txtHairColors, txtHairPatterns;
	private int selectColor, unSelectColor;
	private ImageView imgbindi, imgCrown, imgEar, imgEyeBrow, imgHairBand,
			imgNecklace, imgSunglasses, imgHairColors;
	private Context myContex;
	PeopleDet myPeopledats;
	/**
	 * Padding, height and width for the next sticker, written by whichever get...Location method
	 * the last category tap ran and read by StickerClick; until one has run they are zero.
	 */
	int paddingView;
	private int stickHeight;
	private int stickWeight;
	private int bitmapCount = 1000;
	/**
	 * Landmark subsets taken from Face after detection; if detection threw they stay empty, and a
	 * location method's get(0) then throws inside onClick's catch.
	 */
	private List<Landmark> pointLeftEye = new ArrayList<Landmark>();
	private List<Landmark> pointRightEye = new ArrayList<Landmark>();
	private List<Landmark> pointLeftSlim = new ArrayList<Landmark>();
	private List<Landmark> pointRightSlim = new ArrayList<Landmark>();
	/**
	 * Face rectangle from Face.getFaceRect, read by the hair and hair-band placement; it stays
	 * null when detection threw before it was set.
	 */
	private Rect mainRects;
	/**
	 * Top-left offsets for stickers: eyeBrowIndex* for the eyebrow pair, the ear positions for the
	 * earring pair, and eyeIndex* for every single-sticker category.
	 */
	private int eyeBrowIndexX, eyeBrowIndexY;
	private int eyeBrowIndexX1, eyeBrowIndexY1;
	private int eyeIndexX, eyeIndexY;
	private int earPositionRightX, earPositionLeftY;
	private int earPositionRightY;
	private int earPositionLeftX;

	private RelativeLayout relMakeup;
	/**
	 * Image that saveBitmap writes; it starts as srcBitmap and is replaced by each saveSticker
	 * capture.
	 */
	private Bitmap finalBitmap = null;
	/**
	 * Static, so it outlives one activity instance; the constructor resets it, and StickerClick
	 * reads it to choose the two-sticker eyebrow path.
	 */
	public static boolean boolEyeBrowPair;
	public static boolean boolEyeSelect;
	private boolean boolEarringPair = false;
	private AlertDialog alertDIalog;
	/**
	 * True while the list shows stickers; false after the hair-colour tab swaps in the palette,
	 * which makes StickerClick recolour the current hair sticker instead of placing a new one.
	 */
	boolean boolHairPattern = true;
	/**
	 * Bitmap of the sticker last built by StickerClick; the close, apply and share paths recycle
	 * it and set it to null.
	 */
	Bitmap myBitmap;
	LinearLayout linHairPattern, linHairPatterns, linHairColors;
	/**
	 * boolHairTab marks that a hair-style list is showing; boolSelectHair turns true only when a
	 * hair style was placed from that list, and onClick checks it before opening the colour
	 * palette.
	 */
	Boolean boolHairTab;
	Boolean boolSelectHair = false;
	/**
	 * Last toast shown, kept static so showToast can cancel it before showing the next one.
	 */
	private static Toast strMsg;
	/**
	 * Detection results in public static fields; onCreate replaces them with fresh empty objects
	 * before each detection run, and FaceDetectTask fills them.
	 */
	public static List<Landmark> facePointLandMarks = null;
	public static int[] mRects = null;
	public static Rect rectView = null;

	/**
	 * Resets the instance flags and the static boolEyeBrowPair, which a previous instance of this
	 * activity may have left set.
	 */
	public Act_MakeUp() {
		boolEyeBrowPair = false;
		boolEarringPair = false;
		boolHairPattern = true;
		myBitmap = null;
		boolSelectHair = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, which comes later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		myContex = this;
		// The interstitial is loaded up front and reloaded each time it closes, so
		// showInterstitial usually finds one ready.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ads_interstial));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();

		WindowManager w = getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		w.getDefaultDisplay().getMetrics(metrics);

		// finalBitmap starts as the same scaled bitmap, so saving before any sticker is applied
		// writes the scaled photo.
		String imagePath = this.getIntent().getStringExtra("imagePath");
		srcBitmap = new ResizeImage().getScaledBitamp(imagePath,
				metrics.widthPixels);
		finalBitmap = srcBitmap;

		// findViewByIds reads srcBitmap's width and height, so the bitmap must be loaded before it
		// runs.
		setContentView(R.layout.makeup_activity);
		findViewByIds();

		// The static results are reset before the task starts, because the task appends to
		// facePointLandMarks and writes into mRects and rectView.
		facePointLandMarks = new ArrayList<Landmark>();
		mRects = new int[4];
		rectView = new Rect();
		new FaceDetectTask().execute();
	}
	
	/**
	 * Runs the model copy and face detection off the UI thread while a non-cancelable progress
	 * dialog is shown; the dialog is closed in onPostExecute, and also in CouldNotFindFace when
	 * detection throws.
	 */
	public class FaceDetectTask extends AsyncTask<Void, Void, Void> {
		FaceLandmark myFaceLands;
		AlertDialog dialog = new SpotsDialog.Builder()
				.setContext(myContex).setCancelable(false)
				.setMessage("Detecting Face...").build();

		private FaceDetectTask() {
		}

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The model lives in the app's files directory, and the same path is passed to
				// detBitmapFace below.
				strFilePath = new File(getFilesDir().getAbsolutePath()
						+ "/shape_detector.dat").toString();
				File checkfile = new File(strFilePath);
				// the landmark model is copied out of the raw resources on first use
				if (!checkfile.exists()) {
					copyDatToSdcard();
				}
				PeopleDet peopleDet = new PeopleDet();
				List<VisionDetRet> results = peopleDet.detBitmapFace(
						srcBitmap, strFilePath);
				// Each detected face overwrites mRects and rectView, while its landmarks are
				// appended to facePointLandMarks with indices counting from zero per face; with
				// one face the list holds just that face's points in order.
				for (final VisionDetRet ret : results) {
					// Detection runs on srcBitmap itself, so the returned coordinates are already
					// in bitmap pixels.
					mRects[0] = ret.getLeft();
					mRects[1] = ret.getTop();
					mRects[2] = ret.getRight();
					mRects[3] = ret.getBottom();
					rectView.left = mRects[0];
					rectView.top = mRects[1];
					rectView.right = mRects[2];
					rectView.bottom = mRects[3];
					// The static landmark list is cleared and then pointed at this face's list;
					// the loop below copies its points into Landmark objects.
					FaceLandmark.mLandmarkPoints.clear();
					FaceLandmark.mLandmarkPoints = ret.getFaceLandmarks();
					for (int ii = 0; ii != ret.getFaceLandmarks().size(); ii++) {
						PointF point = new PointF();
						point.set(FaceLandmark.mLandmarkPoints.get(ii).x,
								FaceLandmark.mLandmarkPoints.get(ii).y);
						facePointLandMarks.add(new Landmark(point, ii));
					}
				}
				// Face splits the collected landmarks into the eye and slim lists and a face
				// rectangle, which the location methods read later on the UI thread.
				Face face = new Face(facePointLandMarks, mRects);
				pointLeftEye = face.getLeftEyeLandmarks();
				pointRightEye = face.getRightEyeLandmarks();
				pointLeftSlim = face.getLeftSlimLandmarks();
				pointRightSlim = face.getRightSlimLandmarks();
				mainRects = face.getFaceRect();
			} catch (Exception ex) {
				ex.printStackTrace();
				runOnUiThread(new CouldNotFindFace());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		class CouldNotFindFace implements Runnable {

			@Override
			public void run() {
				showToast("Could not find face...");
				dialog.dismiss();
			}

		}
	}
	
	/**
	 * Starts a load only when no ad is ready, with a request tagged for child-directed treatment.
	 */
	private void requestNewInterstitial() {
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder()
					.tagForChildDirectedTreatment(true).build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * Click listener for the outer layout that calls disableall on every sticker.
	 */
	class ClassDisableAll implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			disableall();
		}

	}

	/**
	 * Guards the share step: set on a done tap and cleared by ShareUnlock one second later.
	 */
	private boolean boolShareClick = false;

	class ShareUnlock implements Runnable {

		@Override
		public void run() {
			boolShareClick = false;
		}
	}

	/**
	 * This overload only forwards to the superclass; all setup happens in the one-argument
	 * onCreate.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState,
			PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}

	/**
	 * Binds views and click handlers, and sizes frameLayout1 to srcBitmap's pixel size so a
	 * sticker's offset in the frame matches landmark coordinates in the bitmap.
	 */
	private void findViewByIds() {
		frameLayout1 = (FrameLayout) findViewById(R.id.frameMakeUpBitmap);
		frameLayout1.setOnClickListener(this);
		srcImg = (ImageView) findViewById(R.id.imgMakeUpBitmap);
		srcImg.setImageBitmap(srcBitmap);
		ViewGroup.LayoutParams lP = frameLayout1.getLayoutParams();
		lP.width = srcBitmap.getWidth();
		lP.height = srcBitmap.getHeight();
		frameLayout1.setLayoutParams(lP);
		selectColor = getResources().getColor(R.color.unselect_color);
		unSelectColor = getResources().getColor(R.color.select_color);
		linHairColors = (LinearLayout) findViewById(R.id.linMakeUpHairColor);
		linHairPatterns = (LinearLayout) findViewById(R.id.linMakeUpHair1);
		linHairPattern = (LinearLayout) findViewById(R.id.linearMakeUpHairStyle);
		linSunglasses = (LinearLayout) findViewById(R.id.linMakeUpGoggles);
		linBindis = (LinearLayout) findViewById(R.id.linMakeUpBindi);
		linEyeBrow = (LinearLayout) findViewById(R.id.linMakeUpEyeBrow);
		linHairLayouts = (LinearLayout) findViewById(R.id.linMakeUpHairFashion);
		linCrown = (LinearLayout) findViewById(R.id.linMakeUpHairCrown);
		linNecklace = (LinearLayout) findViewById(R.id.linMakeUpNecklace);
		linHairBand = (LinearLayout) findViewById(R.id.linMakeupHairRing);
		linShare = (LinearLayout) findViewById(R.id.linMakeUpDone);
		linEar = (LinearLayout) findViewById(R.id.linMakeUpEaring);
		linSunglasses.setOnClickListener(this);
		linBindis.setOnClickListener(this);
		linEyeBrow.setOnClickListener(this);
		linHairLayouts.setOnClickListener(this);
		linCrown.setOnClickListener(this);
		linNecklace.setOnClickListener(this);
		linHairBand.setOnClickListener(this);
		linShare.setOnClickListener(this);
		linEar.setOnClickListener(this);
		linHairColors.setOnClickListener(this);
		linHairPatterns.setOnClickListener(this);
		imgSunglasses = (ImageView) findViewById(R.id.imgMakeupSunglasses);
		imgEyeBrow = (ImageView) findViewById(R.id.imgMakeUpEyebrow);
		imgHairColors = (ImageView) findViewById(R.id.imgMakeupHair);
		imgHairBand = (ImageView) findViewById(R.id.imgMakeupHairBand);
		imgCrown = (ImageView) findViewById(R.id.imgMakeupCrown);
		imgNecklace = (ImageView) findViewById(R.id.imgMakeupNecklace);
		imgbindi = (ImageView) findViewById(R.id.imgMakeUpBindi);
		imgEar = (ImageView) findViewById(R.id.imgMakeupEaring);
		txtSunglasses = (TextView) findViewById(R.id.txtMakeupSunglasses);
		txtEyeBrows = (TextView) findViewById(R.id.txtMakeUpEyebrow);
		txtHair = (TextView) findViewById(R.id.txtMakeupHair);
		txtHairBand = (TextView) findViewById(R.id.txtMakeupHairBand);
		txtCrown = (TextView) findViewById(R.id.txtMakeupCrown);
		txtNecklace = (TextView) findViewById(R.id.txtMakeupNecklace);
		txtbindi = (TextView) findViewById(R.id.txtMakeUpBindi);
		txtHeaders = (TextView) findViewById(R.id.textviewMakeUpHeader);
		txtEar = (TextView) findViewById(R.id.txtMakeupEaring);
		txtHairColors = (TextView) findViewById(R.id.txtMakeUpHairColor);
		txtHairPatterns = (TextView) findViewById(R.id.txtMakeUpHair1);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		stickerRecycle = (RecyclerView) findViewById(R.id.recycleMakeUpBottom);
		stickerRecycle.setLayoutManager(layoutManager);
		// Before any tab is tapped the list shows the goggles, with the same array used for
		// thumbnails and stickers.
		stickerArray = Global.goggles;
		stickAdapter = new StickersAdapter(myContex, stickerArray, true);
		stickerRecycle.setAdapter(stickAdapter);
		// Taps on list items go to StickerClick, which reads the current stickerArray and
		// placement fields.
		stickerRecycle.addOnItemTouchListener(new RecyclerItemClickListener(
				myContex, new StickerClick()));
		linClose = (LinearLayout) findViewById(R.id.linMakeUpClose);
		linClose.setOnClickListener(this);
		linSave = (LinearLayout) findViewById(R.id.linMakeUpDone1);
		linSave.setOnClickListener(this);
		relativeBottomView = (RelativeLayout) findViewById(R.id.relMakeUpBottom);
		relMakeup = (RelativeLayout) findViewById(R.id.relMakeUpBitmap);
		relMakeup.setOnClickListener(new ClassDisableAll());
		hscSticker = (HorizontalScrollView) findViewById(R.id.hscMakeUpBottom);
	}

	/**
	 * Turns a tapped list item into stickers: two for eyebrows or earrings, one otherwise, or a
	 * recolour of the current hair sticker while the colour palette is showing.
	 */
	class StickerClick implements RecyclerItemClickListener.OnItemClickListener {
		@Override
		public void onItemClick(View view, int index) {
			if (boolEyeBrowPair) {
				boolSelectHair = false;
				// Every StickerImageView child gets removeSticker, in two passes as at each call
				// site, before the new pair is built.
				removeSticker();
				removeSticker();
				// The drawable is stretched to the size the last location method computed; e.g.
				// after getEyebroLocation with stickWeight 200 it becomes a 200 by 100 bitmap,
				// since that method sets the height to half the width.
				myBitmap = convertToBitmap(
						getResources().getDrawable(stickerArray[index]),
						stickWeight, stickHeight);
				StickerImageView leftSticker = new StickerImageView(myContex,
						eyeBrowIndexX, eyeBrowIndexY, myBitmap, paddingView);
				frameLayout1.addView(leftSticker);
				leftSticker.setImageBitmap(myBitmap);
				boolEyeSelect = true;
				final StickerImageView rightSticker = new StickerImageView(myContex,
						eyeBrowIndexX1, eyeBrowIndexY1, myBitmap, paddingView);
				rightSticker.setImageBitmap(myBitmap);
				frameLayout1.addView(rightSticker);
			} else if (boolEarringPair) {
				boolSelectHair = false;
				removeSticker();
				removeSticker();
				myBitmap = convertToBitmap(
						getResources().getDrawable(stickerArray[index]),
						stickWeight, stickHeight);
				// Both earrings share one bitmap and size and differ only in the left and right
				// offsets from getEarLocation.
				final StickerImageView leftSticker = new StickerImageView(myContex,
						earPositionLeftX, earPositionLeftY, myBitmap,
						paddingView);
				final StickerImageView rightSticker = new StickerImageView(myContex,
						earPositionRightX, earPositionRightY, myBitmap,
						paddingView);
				leftSticker.setImageBitmap(myBitmap);
				rightSticker.setImageBitmap(myBitmap);
				frameLayout1.addView(leftSticker);
				frameLayout1.addView(rightSticker);

			} else {
				if (boolHairPattern) {
					// Only a sticker picked from the hair-style list sets boolSelectHair, which
					// unlocks the hair-colour tab.
					if (boolHairTab) {
						boolSelectHair = true;
					} else {
						boolSelectHair = false;
					}
					myBitmap = convertToBitmap(
							getResources().getDrawable(stickerArray[index]),
							stickWeight, stickHeight);
					stickerImageView = new StickerImageView(myContex, eyeIndexX,
							eyeIndexY, myBitmap, paddingView);
					stickerImageView.setImageBitmap(myBitmap);
					// disableall runs on the existing stickers before they get removeSticker and
					// the new one is added below.
					disableall();

				} else {
					// Recolour path, reached only after a hair style was placed: it copies
					// myBitmap one pixel short of the sticker's current image in each direction
					// and shows the copy, then draws the copy back onto itself through a
					// LightingColorFilter that multiplies each pixel by the palette colour at
					// index and adds 1.
					Bitmap newBitmap = Bitmap.createBitmap(myBitmap, 0, 0,
							stickerImageView.getImageBitmap().getWidth() - 1,
							stickerImageView.getImageBitmap().getHeight() - 1);
					Paint paint = new Paint();
					paint.setColorFilter(new LightingColorFilter(
							BeautyHelper.colorPaletteHairColor[index], 1));
					stickerImageView.setImageBitmap(newBitmap);
					Canvas canvas = new Canvas(newBitmap);
					canvas.drawBitmap(newBitmap, 0.0f, 0.0f, paint);
				}
				// In both paths every sticker child gets removeSticker before stickerImageView is
				// added to the frame.
				removeSticker();
				removeSticker();
				frameLayout1.addView(stickerImageView);
			}
		}
	}

	/**
	 * Dispatches every button: category tabs swap the list, highlight their tab and compute
	 * placement; close, apply and done handle the current stickers. Any exception, such as the
	 * IndexOutOfBoundsException a location method hits when detection left the landmark lists
	 * empty, ends in the face-not-found toast.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			// Every tap flattens and writes a new file. Only the share step is held off for one
			// second by boolShareClick.
			case R.id.linMakeUpDone:
				boolSelectHair = false;
				boolHairTab = false;
				// saveSticker must run first so finalBitmap includes the placed stickers when
				// saveBitmap writes it.
				saveSticker();
				String savedPath = saveBitmap();
				if (!boolShareClick) {
					boolShareClick = true;
					v.postDelayed(new ShareUnlock(), 1000);
					shareImage(savedPath);
					// myBitmap is recycled only when the share step actually ran, not on a tap
					// inside the one-second hold.
					if (myBitmap != null) {
						myBitmap.recycle();
						myBitmap = null;
					}
				}
				break;
			// Each category case follows one order: pick the full-size sticker array, give the
			// list an adapter over the matching thumbnails, highlight the tab, compute size and
			// offset, set the pair flags, then show the bottom panel and hide the scroll bar.
			case R.id.linMakeupHairRing:
				boolHairTab = false;
				linHairPattern.setVisibility(View.GONE);
				boolHairPattern = true;
				stickerArray = Global.hairband;
				stickAdapter = new StickersAdapter(myContex,
						Global.hairBandThumb, true);
				stickerRecycle.setAdapter(stickAdapter);
				activeHairband();
				gethairbandLocation();
				boolEyeBrowPair = false;
				boolEarringPair = false;
				relativeBottomView.setVisibility(View.VISIBLE);
				hscSticker.setVisibility(View.INVISIBLE);
				break;
			case R.id.relMakeUpCloseDone:
				boolHairTab = false;
				relativeBottomView.setVisibility(View.GONE);
				hscSticker.setVisibility(View.VISIBLE);
				break;
			case R.id.linMakeUpBindi:
				boolHairTab = false;
				linHairPattern.setVisibility(View.GONE);
				boolHairPattern = true;
				stickerArray = Global.Bindi;
				stickAdapter = new StickersAdapter(myContex, Global.BindiThumb,
						true);
				stickerRecycle.setAdapter(stickAdapter);
				activeBindi();
				getBindiLocation();
				boolEyeBrowPair = false;
				boolEarringPair = false;
				relativeBottomView.setVisibility(View.VISIBLE);
				hscSticker.setVisibility(View.INVISIBLE);
				break;
			// Also shows the hair sub-tabs and sets boolHairTab, so a style picked next unlocks
			// the colour palette.
			case R.id.linMakeUpHairFashion:
				activeHairPattern();
				boolHairTab = true;
				linHairPattern.setVisibility(View.VISIBLE);
				boolHairPattern = true;
				stickerArray = Global.hairStyle;
				stickAdapter = new StickersAdapter(myContex, Global.hairThumb,
						true);
				stickerRecycle.setAdapter(stickAdapter);
				activeHair();
				gethairLocation();
				boolEyeBrowPair = false;
				boolEarringPair = false;
				relativeBottomView.setVisibility(View.VISIBLE);
				hscSticker.setVisibility(View.INVISIBLE);
				break;
			// Discards: the stickers get removeSticker without a saveSticker capture, so
			// finalBitmap keeps its last applied state.
			case R.id.linMakeUpClose:
				boolHairTab = false;
				boolSelectHair = false;
				removeSticker();
				removeSticker();
				relativeBottomView.setVisibility(View.GONE);
				hscSticker.setVisibility(View.VISIBLE);
				if (myBitmap != null) {
					myBitmap.recycle();
					myBitmap = null;
				}
				break;
			// Applies: saveSticker bakes the stickers into the shown image and finalBitmap without
			// writing any file.
			case R.id.linMakeUpDone1:
				boolHairTab = false;
				boolSelectHair = false;
				saveSticker();
				relativeBottomView.setVisibility(View.GONE);
				hscSticker.setVisibility(View.VISIBLE);
				if (myBitmap != null) {
					myBitmap.recycle();
					myBitmap = null;
				}
				break;
			case R.id.linMakeUpGoggles:
				boolHairTab = false;
				linHairPattern.setVisibility(View.GONE);
				boolHairPattern = true;
				stickerArray = Global.goggles;
				stickAdapter = new StickersAdapter(myContex,
						Global.goggleThumb, true);
				stickerRecycle.setAdapter(stickAdapter);
				activeGlasses();
				getEyeLocation();
				boolEyeBrowPair = false;
				boolEarringPair = false;
				relativeBottomView.setVisibility(View.VISIBLE);
				hscSticker.setVisibility(View.INVISIBLE);
				break;
			case R.id.linMakeUpEyeBrow:
				boolHairTab = false;
				linHairPattern.setVisibility(View.GONE);
				boolHairPattern = true;
				stickerArray = Global.EyeBrow;
				stickAdapter = new StickersAdapter(myContex, Global.EyebrowThumb,
						true);
				stickerRecycle.setAdapter(stickAdapter);
				activeEyeBrow();
				getEyebroLocation();
				// boolEyeBrowPair makes StickerClick place a pair of stickers at the two eyebrow
				// positions.
				boolEyeBrowPair = true;
				boolEarringPair = false;
				relativeBottomView.setVisibility(View.VISIBLE);
				hscSticker.setVisibility(View.INVISIBLE);
				break;
			case R.id.frameMakeUpBitmap:
				disableall();
				break;
			case R.id.linMakeUpEaring:
				boolHairTab = false;
				linHairPattern.setVisibility(View.GONE);
				boolHairPattern = true;
				stickerArray = Global.rings;
				stickAdapter = new StickersAdapter(myContex, Global.earringThumb,
						true);
				stickerRecycle.setAdapter(stickAdapter);
				activeEars();
				boolEyeBrowPair = false;
				// boolEarringPair makes StickerClick place a pair of stickers at the ears.
				boolEarringPair = true;
				getEarLocation();
				relativeBottomView.setVisibility(View.VISIBLE);
				hscSticker.setVisibility(View.INVISIBLE);
				break;
			case R.id.linMakeUpHairCrown:
				boolHairTab = false;
				linHairPattern.setVisibility(View.GONE);
				boolHairPattern = true;
				stickerArray = Global.crown;
				stickAdapter = new StickersAdapter(myContex, Global.crownThumb,
						true);
				stickerRecycle.setAdapter(stickAdapter);
				activeCrown();
				// Crowns reuse the hair-band size and offset.
				gethairbandLocation();
				boolEyeBrowPair = false;
				boolEarringPair = false;
				relativeBottomView.setVisibility(View.VISIBLE);
				hscSticker.setVisibility(View.INVISIBLE);
				break;
			case R.id.linMakeUpNecklace:
				boolHairTab = false;
				linHairPattern.setVisibility(View.GONE);
				boolHairPattern = true;
				stickerArray = Global.necklace;
				stickAdapter = new StickersAdapter(myContex, Global.neckThumb,
						true);
				stickerRecycle.setAdapter(stickAdapter);
				activeNecklace();
				getNecklaceLocation();
				boolEyeBrowPair = false;
				boolEarringPair = false;
				relativeBottomView.setVisibility(View.VISIBLE);
				hscSticker.setVisibility(View.INVISIBLE);
				break;
			// Switches back to the style list without recomputing placement, so it relies on the
			// offsets gethairLocation set when the hair tab was opened.
			case R.id.linMakeUpHair1:
				activeHairPattern();
				boolHairTab = true;
				boolHairPattern = true;
				stickerArray = Global.hairStyle;
				stickAdapter = new StickersAdapter(myContex, Global.hairThumb,
						true);
				stickerRecycle.setAdapter(stickAdapter);
				break;
			// The palette replaces the sticker list only after a hair style was placed;
			// boolHairPattern false then sends the next list tap to the recolour path in
			// StickerClick.
			case R.id.linMakeUpHairColor:
				if (boolSelectHair) {
					activeHairColor();
					boolHairPattern = false;
					colorAdapters = new ColorAdapter(myContex,
							BeautyHelper.colorPaletteHairColor, false);
					stickerRecycle.setAdapter(colorAdapters);
				} else {
					showToast("select hair pattern first");
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			showToast("Could not find face...");
		}
	}

	/**
	 * Opens Act_Filters_SavePic with the saved path only when the file exists, then shows an
	 * interstitial if one is loaded.
	 */
	private void shareImage(final String fileName) {
		File outputFile = new File(fileName);
		if (outputFile.exists()) {
			Intent shareAndEdit = new Intent(this,
					Act_Filters_SavePic.class);
			shareAndEdit.putExtra("imagePath", fileName);
			startActivity(shareAndEdit);
			showInterstitial();
		} else {
			showToast("Please try again.");
		}
	}

	/**
	 * Returns the path whether or not the write succeeded; a failed write is printed and its file
	 * deleted.
	 */
	private String saveBitmap() {
		// The name is Global.FOLDER_NAME followed by the current time in milliseconds and .png,
		// and mkdirs creates any missing parent folders.
		String outPutFile = Global.FOLDER_NAME
				+ System.currentTimeMillis() + ".png";
		File f = new File(outPutFile);
		f.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(outPutFile);
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			finalBitmap
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100,
							out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
			f.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return outPutFile;
	}

	/**
	 * Flattens the frame: disableall runs on the stickers, then the frame's drawing cache, photo
	 * plus stickers, is copied with createBitmap because destroyDrawingCache releases the cached
	 * bitmap right after. The copy becomes both finalBitmap and the shown image, and the sticker
	 * children then get removeSticker.
	 */
	private void saveSticker() {
		disableall();
		frameLayout1.refreshDrawableState();
		frameLayout1.setDrawingCacheEnabled(true);
		finalBitmap = Bitmap.createBitmap(frameLayout1.getDrawingCache());
		srcImg.setImageBitmap(finalBitmap);
		frameLayout1.destroyDrawingCache();
		removeSticker();
		removeSticker();
	}

	/**
	 * Tints the hair-band icon and label with selectColor and the other seven icons and labels
	 * with unSelectColor; the next seven methods follow the same pattern for their own tab.
	 */
	@SuppressLint("NewApi")
	private void activeHairband() {
		imgSunglasses.setColorFilter(unSelectColor);
		imgEyeBrow.setColorFilter(unSelectColor);
		imgNecklace.setColorFilter(unSelectColor);
		imgbindi.setColorFilter(unSelectColor);
		imgCrown.setColorFilter(unSelectColor);
		imgHairColors.setColorFilter(unSelectColor);
		imgHairBand.setColorFilter(selectColor);
		imgEar.setColorFilter(unSelectColor);
		txtEar.setTextColor(unSelectColor);
		txtHairBand.setTextColor(selectColor);
		txtSunglasses.setTextColor(unSelectColor);
		txtEyeBrows.setTextColor(unSelectColor);
		txtNecklace.setTextColor(unSelectColor);
		txtbindi.setTextColor(unSelectColor);
		txtCrown.setTextColor(unSelectColor);
		txtHair.setTextColor(unSelectColor);
	}

	@SuppressLint("NewApi")
	private void activeEyeBrow() {
		imgSunglasses.setColorFilter(unSelectColor);
		imgEyeBrow.setColorFilter(selectColor);
		imgNecklace.setColorFilter(unSelectColor);
		imgbindi.setColorFilter(unSelectColor);
		imgCrown.setColorFilter(unSelectColor);
		imgHairColors.setColorFilter(unSelectColor);
		imgHairBand.setColorFilter(unSelectColor);
		imgEar.setColorFilter(unSelectColor);
		txtEar.setTextColor(unSelectColor);
		txtHairBand.setTextColor(unSelectColor);
		txtSunglasses.setTextColor(unSelectColor);
		txtEyeBrows.setTextColor(selectColor);
		txtNecklace.setTextColor(unSelectColor);
		txtbindi.setTextColor(unSelectColor);
		txtCrown.setTextColor(unSelectColor);
		txtHair.setTextColor(unSelectColor);
	}

	@SuppressLint("NewApi")
	private void activeBindi() {
		imgSunglasses.setColorFilter(unSelectColor);
		imgEyeBrow.setColorFilter(unSelectColor);
		imgNecklace.setColorFilter(unSelectColor);
		imgbindi.setColorFilter(selectColor);
		imgCrown.setColorFilter(unSelectColor);
		imgHairColors.setColorFilter(unSelectColor);
		imgHairBand.setColorFilter(unSelectColor);
		imgEar.setColorFilter(unSelectColor);
		txtEar.setTextColor(unSelectColor);
		txtHairBand.setTextColor(unSelectColor);
		txtSunglasses.setTextColor(unSelectColor);
		txtEyeBrows.setTextColor(unSelectColor);
		txtNecklace.setTextColor(unSelectColor);
		txtbindi.setTextColor(selectColor);
		txtCrown.setTextColor(unSelectColor);
		txtHair.setTextColor(unSelectColor);
	}

	@SuppressLint("NewApi")
	private void activeGlasses() {
		imgSunglasses.setColorFilter(selectColor);
		imgNecklace.setColorFilter(unSelectColor);
		imgbindi.setColorFilter(unSelectColor);
		imgEyeBrow.setColorFilter(unSelectColor);
		imgCrown.setColorFilter(unSelectColor);
		imgHairColors.setColorFilter(unSelectColor);
		imgHairBand.setColorFilter(unSelectColor);
		imgEar.setColorFilter(unSelectColor);
		txtEar.setTextColor(unSelectColor);
		txtSunglasses.setTextColor(selectColor);
		txtEyeBrows.setTextColor(unSelectColor);
		txtNecklace.setTextColor(unSelectColor);
		txtbindi.setTextColor(unSelectColor);
		txtCrown.setTextColor(unSelectColor);
		txtHair.setTextColor(unSelectColor);
		txtHairBand.setTextColor(unSelectColor);
	}

	@SuppressLint("NewApi")
	private void activeHair() {
		imgSunglasses.setColorFilter(unSelectColor);
		imgEyeBrow.setColorFilter(unSelectColor);
		imgNecklace.setColorFilter(unSelectColor);
		imgbindi.setColorFilter(unSelectColor);
		imgCrown.setColorFilter(unSelectColor);
		imgHairColors.setColorFilter(selectColor);
		imgHairBand.setColorFilter(unSelectColor);
		imgEar.setColorFilter(unSelectColor);
		txtEar.setTextColor(unSelectColor);
		txtHairBand.setTextColor(unSelectColor);
		txtSunglasses.setTextColor(unSelectColor);
		txtEyeBrows.setTextColor(unSelectColor);
		txtNecklace.setTextColor(unSelectColor);
		txtbindi.setTextColor(unSelectColor);
		txtCrown.setTextColor(unSelectColor);
		txtHair.setTextColor(selectColor);
	}

	@SuppressLint("NewApi")
	private void activeCrown() {
		imgSunglasses.setColorFilter(unSelectColor);
		imgEyeBrow.setColorFilter(unSelectColor);
		imgNecklace.setColorFilter(unSelectColor);
		imgbindi.setColorFilter(unSelectColor);
		imgCrown.setColorFilter(selectColor);
		imgHairColors.setColorFilter(unSelectColor);
		imgHairBand.setColorFilter(unSelectColor);
		imgEar.setColorFilter(unSelectColor);
		txtEar.setTextColor(unSelectColor);
		txtHairBand.setTextColor(unSelectColor);
		txtSunglasses.setTextColor(unSelectColor);
		txtEyeBrows.setTextColor(unSelectColor);
		txtNecklace.setTextColor(unSelectColor);
		txtbindi.setTextColor(unSelectColor);
		txtCrown.setTextColor(selectColor);
		txtHair.setTextColor(unSelectColor);
	}

	@SuppressLint("NewApi")
	private void activeNecklace() {
		imgSunglasses.setColorFilter(unSelectColor);
		imgEyeBrow.setColorFilter(unSelectColor);
		imgNecklace.setColorFilter(selectColor);
		imgCrown.setColorFilter(unSelectColor);
		imgbindi.setColorFilter(unSelectColor);
		imgHairColors.setColorFilter(unSelectColor);
		imgHairBand.setColorFilter(unSelectColor);
		imgEar.setColorFilter(unSelectColor);
		txtEar.setTextColor(unSelectColor);
		txtHairBand.setTextColor(unSelectColor);
		txtSunglasses.setTextColor(unSelectColor);
		txtEyeBrows.setTextColor(unSelectColor);
		txtNecklace.setTextColor(selectColor);
		txtCrown.setTextColor(unSelectColor);
		txtbindi.setTextColor(unSelectColor);
		txtHair.setTextColor(unSelectColor);
	}

	@SuppressLint("NewApi")
	private void activeEars() {
		imgSunglasses.setColorFilter(unSelectColor);
		imgEyeBrow.setColorFilter(unSelectColor);
		imgNecklace.setColorFilter(unSelectColor);
		imgbindi.setColorFilter(unSelectColor);
		imgCrown.setColorFilter(unSelectColor);
		imgHairColors.setColorFilter(unSelectColor);
		imgHairBand.setColorFilter(unSelectColor);
		imgEar.setColorFilter(selectColor);
		txtEar.setTextColor(selectColor);
		txtHairBand.setTextColor(unSelectColor);
		txtSunglasses.setTextColor(unSelectColor);
		txtEyeBrows.setTextColor(unSelectColor);
		txtNecklace.setTextColor(unSelectColor);
		txtbindi.setTextColor(unSelectColor);
		txtCrown.setTextColor(unSelectColor);
		txtHair.setTextColor(unSelectColor);
	}

	/**
	 * Highlights the colour sub-tab label and dims the pattern label; activeHairPattern does the
	 * reverse.
	 */
	private void activeHairColor() {
		txtHairColors.setTextColor(selectColor);
		txtHairPatterns.setTextColor(unSelectColor);
	}

	private void activeHairPattern() {
		txtHairColors.setTextColor(unSelectColor);
		txtHairPatterns.setTextColor(selectColor);
	}

	/**
	 * Computes one sticker size for both eyebrows and an offset over each eye, centred on that
	 * eye's entries 0 and 3. The height from entries 1 and 2 is replaced by half the width, the
	 * width being the x gap between entry 1 of the right and left slim lists. Example: left-eye x
	 * 100 and 160 give centre 130, slim x 80 and 280 give width 200 and height 100, so
	 * eyeBrowIndexX is 30 and eyeBrowIndexY is entry 2's y minus 50.
	 */
	private void getEyebroLocation() {
		paddingView = 120;
		float startX = pointLeftEye.get(0).getPosition().x;
		float endX = pointLeftEye.get(3).getPosition().x;
		float sumsX = (startX + endX) / 2;
		stickHeight = (int) (pointLeftEye.get(2).getPosition().y - pointLeftEye
				.get(1).getPosition().y);
		stickWeight = (int) (pointRightSlim.get(1).getPosition().x - pointLeftSlim
				.get(1).getPosition().x);
		stickHeight = stickWeight / 2;
		eyeBrowIndexX = (int) (sumsX - (stickWeight / 2));
		eyeBrowIndexY = (int) (pointLeftEye.get(2).getPosition().y - (stickHeight / 2));
		float startXright = pointRightEye.get(0).getPosition().x;
		float endXright = pointRightEye.get(3).getPosition().x;
		float sumsXright = (startXright + endXright) / 2;
		stickHeight = (int) (pointRightEye.get(2).getPosition().y - pointRightEye
				.get(1).getPosition().y);
		stickWeight = (int) (pointRightSlim.get(1).getPosition().x - pointLeftSlim
				.get(1).getPosition().x);
		stickHeight = stickWeight / 2;
		eyeBrowIndexX1 = (int) (sumsXright - (stickWeight / 2));
		eyeBrowIndexY1 = (int) (pointRightEye.get(2).getPosition().y - (stickHeight / 2));
	}

	/**
	 * Goggles: one sticker as wide as the slim span with half that height, centred between
	 * right-eye entry 0 and left-eye entry 3, its top half the height above left-eye entry 0.
	 * Example: x 120 and 240 give centre 180, and width 200 gives offset x 80 and y that entry's y
	 * minus 50.
	 */
	private void getEyeLocation() {
		paddingView = 120;
		float startX = pointRightEye.get(0).getPosition().x;
		float endX = pointLeftEye.get(3).getPosition().x;
		float sumsX = (startX + endX) / 2;
		stickHeight = (int) (pointLeftEye.get(5).getPosition().y - pointLeftEye
				.get(1).getPosition().y);
		stickWeight = (int) (pointRightSlim.get(1).getPosition().x - pointLeftSlim
				.get(1).getPosition().x);
		stickHeight = stickWeight / 2;
		eyeIndexX = (int) (sumsX - (stickWeight / 2));
		eyeIndexY = (int) (pointLeftEye.get(0).getPosition().y - (stickHeight / 2));
	}

	/**
	 * Same width, height and x as getEyeLocation; only the top differs, being left-eye entry 1's y
	 * minus half the height.
	 */
	private void getBindiLocation() {
		paddingView = 120;
		float startX = pointRightEye.get(0).getPosition().x;
		float endX = pointLeftEye.get(3).getPosition().x;
		float sumsX = (startX + endX) / 2;
		stickHeight = (int) (pointLeftEye.get(2).getPosition().y - pointLeftEye
				.get(1).getPosition().y);
		stickWeight = (int) (pointRightSlim.get(1).getPosition().x - pointLeftSlim
				.get(1).getPosition().x);
		stickHeight = stickWeight / 2;
		eyeIndexX = (int) (sumsX - (stickWeight / 2));
		eyeIndexY = (int) (pointLeftEye.get(1).getPosition().y - (stickHeight / 2));
	}

	/**
	 * Height is the y gap from left slim entry 1 down to entry 0 and width five sevenths of it;
	 * each earring is centred on entry 1 of its side. Example: y 500 and 300 give height 200 and
	 * width 142, left top (int)(300 - 57.14) = 242, while the right side divides by the integer 3,
	 * giving its y minus 66.
	 */
	private void getEarLocation() {
		paddingView = 120;
		float startX = pointLeftSlim.get(0).getPosition().y;
		float endX = pointLeftSlim.get(1).getPosition().y;
		stickHeight = (int) (pointLeftSlim.get(0).getPosition().y - pointLeftSlim
				.get(1).getPosition().y);
		stickWeight = (int) (stickHeight * (5f / 7f));
		earPositionLeftX = (int) (pointLeftSlim.get(1).getPosition().x - (stickWeight / (2)));
		earPositionLeftY = (int) ((int) (pointLeftSlim.get(1).getPosition().y) - (stickHeight / 3.5f));
		earPositionRightX = (int) (pointRightSlim.get(1).getPosition().x - (stickWeight / (2)));
		earPositionRightY = (int) (pointRightSlim.get(1).getPosition().y) - (stickHeight / 3);
	}

	/**
	 * Width is the slim span and height seven fifths of it in integer math; the sticker starts at
	 * left slim entry 1's x and sits height/2.5 below its y. Example: width 200 gives height 280
	 * and a y offset of +112.
	 */
	private void getNecklaceLocation() {
		paddingView = 120;
		stickWeight = (int) (pointRightSlim.get(1).getPosition().x - pointLeftSlim
				.get(1).getPosition().x);
		stickHeight = ((stickWeight * 7) / 5);
		eyeIndexX = (int) (pointLeftSlim.get(1).getPosition().x);
		eyeIndexY = (int) ((int) (pointLeftSlim.get(1).getPosition().y) + (stickHeight / 2.5f));
	}

	/**
	 * Hair is a square twice the face rectangle's width, centred on the face horizontally and
	 * raised by two thirds of the face height, with zero padding. Example: face left 100, top 200,
	 * 150 by 180 gives 300 by 300 at x 25, y 80.
	 */
	private void gethairLocation() {
		paddingView = 0;
		stickWeight = (int) (2.0f * mainRects.width());
		stickHeight = stickWeight;
		eyeIndexX = mainRects.left + (mainRects.width() / 2) - (stickWeight / 2);
		eyeIndexY = (int) (mainRects.top - (mainRects.height() / 1.5f));

	}

	/**
	 * Width is 1.2 times the face width and height 17/40 of it in integer math, placed an eighth
	 * of the width left of the face and directly above its top. Example: a 150-wide face at left
	 * 100, top 200 gives 180 by 76 at x 77, y 124.
	 */
	private void gethairbandLocation() {
		paddingView = 120;
		stickWeight = (int) (mainRects.width() * 1.2f);
		stickHeight = ((stickWeight * 17) / (40));
		eyeIndexX = (int) (mainRects.left - stickWeight / (8.0f));
		eyeIndexY = mainRects.top - stickHeight;
	}

	/**
	 * Calls disableAll on each StickerImageView child of frameLayout1; other children such as
	 * srcImg are skipped.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void disableall() {
		for (int i = 0; i < frameLayout1.getChildCount(); i++) {
			if (frameLayout1.getChildAt(i) instanceof StickerImageView) {
				((StickerImageView) frameLayout1.getChildAt(i)).disableAll();
			}
		}
	}

	/**
	 * Calls removeSticker on each StickerImageView child by index; every caller in this class runs
	 * it twice in a row.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void removeSticker() {
		for (int i = 0; i < frameLayout1.getChildCount(); i++) {
			if (frameLayout1.getChildAt(i) instanceof StickerImageView) {
				((StickerImageView) frameLayout1.getChildAt(i)).removeSticker();
			}
		}
	}

	/**
	 * Draws the drawable stretched to exactly widthPixels by heightPixels on a new ARGB_8888
	 * bitmap; both sizes must be positive or Bitmap.createBitmap throws, so a location method must
	 * have run first.
	 */
	public Bitmap convertToBitmap(Drawable drawable, int widthPixels,
			int heightPixels) {
		Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(mutableBitmap);
		drawable.setBounds(0, 0, widthPixels, heightPixels);
		drawable.draw(canvas);

		return mutableBitmap;
	}

	/**
	 * Streams the raw landmark model into strFilePath in 4096-byte chunks; read returns -1 at the
	 * end of the stream, which ends the loop.
	 */
	private void copyDatToSdcard() {
		InputStream in = getResources().openRawResource(
				R.raw.shape_predictor_68_face_landmarks);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(strFilePath);
			byte[] buff = new byte[4096];
			int read = 0;
			while ((read = in.read(buff)) > 0) {
				out.write(buff, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A partial model would pass the exists check on the next start, so it is removed.
			new File(strFilePath).delete();
		} finally {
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

	private InterstitialAd mInterstitialAd;

	/**
	 * Shows the ad when one is loaded; otherwise starts a load so a later call can show one.
	 */
	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();

		} else {
			requestNewInterstitial();
		}

	}

	/**
	 * Cancels the previous toast first so a burst of messages does not queue up behind each other,
	 * and builds the new one with the application context.
	 */
	private void showToast(String message) {
		if (strMsg != null) {
			strMsg.cancel();
		}
		strMsg = Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_LONG);
		strMsg.show();
	}
}
