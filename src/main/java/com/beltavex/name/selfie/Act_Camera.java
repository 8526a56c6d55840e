/*
 * Runs a selfie camera screen that streams a camera preview through a GPU filter on a GL surface
 * and captures a filtered JPEG. The user picks one of 21 filters, a full or square frame and a
 * countdown delay; capture runs through CaptureRunnable (autofocus first when needed) into
 * takePicture, which decodes the shot, writes it to one temp file and opens a preview activity.
 * The active filter reaches that activity through the static gpuImageFilter, and the path, frame
 * flag, last sensor orientation and camera id travel as intent extras. Gallery picks go through
 * ImageChooserManager under request code 291 and open a filter editor when the file is readable
 * and not a GIF. Countdown state (boolCapture, clickTime, indexPause, indexResume) links the
 * capture flow to onPause and onResume, and thumbnails are found by the view ids 0..20.
 */
package com.beltavex.name.selfie;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavex.adapter.base.Global;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@SuppressLint("InflateParams")
public class Act_Camera extends Activity implements ImageChooserListener
{

	/**
	 * Request codes matched in onRequestPermissionsResult: the camera code is requested in
	 * onCreate and the storage code in takePicture, while the preview code's branch starts the
	 * preview activity without extras.
	 */
	private static final int CAMERA_PERMISSION_REQUEST = 111, PREVIEW_PERMISSION_REQUEST = 100,STORAGE_PERMISSION_REQUEST=110;
	private ImageButton ibAlbum, ibTimer, ibEffects, ibFilterRandom, inRect, ibDownArrow, ibSquare, ibCapture, ibSwitchCamera;
	GLSurfaceView mySurfaceView;
	private Context myContex;
	/**
	 * Static, so showToast can cancel the message still on screen before showing the next one,
	 * even one shown by an earlier instance of this activity.
	 */
	private static Toast strMsg;
	private GPUImageFilter mFilter;
	private LinearLayout linFilters,linHSCFilter,linTimer,linCameraDown,linCameraUpper;
	private GPUImage mGPUImage;
	private CameraLoader cameraLoaders;
	/**
	 * Static so the chosen camera survives the finish-and-restart this screen does after a failed
	 * shot; with exactly two cameras, 0 makes CameraLoader open id 1 and 1 makes it open id 0.
	 */
	private static int valueSwitchCamera = 0;
	private CameraHelper cameraHelper;

	private TextView txtCameraGPU,txtSeekBar;

	
	private RelativeLayout relCamera;
	private View viewOver,mView1,mView2,bgView;
	ImageView imgOverLay,imgBackground;
	
	
	private int selectType;
	private ImageChooserManager imageAlbumChooser;
	private static final int MAX_PICTURE_WIDTH = 1280;
	ProgressDialog mProgressDialog;
	Bitmap bitmapCapture = null;
	OrientationEventListener  orientListner;
	/**
	 * Latest raw angle in degrees from OrientationListener, passed to the preview as the rotation
	 * extra; it is static and only as fresh as the last sensor event.
	 */
	private static int rotateValue;
	private SeekBar seekBarTime;
	private String strSelectPath,strFilePath;
	private ImageView imgDummyLine;
	/**
	 * Static handoff of the filter active at capture time, set in openPreview just before the
	 * preview activity starts.
	 */
	static GPUImageFilter gpuImageFilter = null; 
	/**
	 * Set by every volume-down press and cleared by a handler 10 s later, so a quick series of
	 * presses starts at most one capture.
	 */
	boolean volumeCaptureLocked = false;
	int indexVertion;
	Handler clickHandler;
	String[] permissionArray = { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	String gpuFilterName[] =
			{"NONE", "1977", "AMARO", "BRANNAN", "EARLYBIRD", "HEFE", "HUDSON", "INKWELL", "LOMO", "LORD KELVIN", "NASHVILLE", "RISE", "SIERRA",
					"SUTRO", "TOASTER", "VALENCIAL", "XPROLL", "MONOCHROME", "VIGNETTE", "GRAYSCALE", "SEPIA" };

	// Animation
	Animation myAnimationView;
	/**
	 * indexFlag is 0 for full frame and 1 for square and is sent to the preview; indexPause is the
	 * countdown number on screen and indexResume the copy saved in onPause for onResume.
	 */
	int indexFlag = 0, randomEffects = 0,indexPause = 0,indexResume = 0;
	/**
	 * Set to true when a capture starts; onPause, onResume, resetFilters and the volume key all
	 * check it to decide whether a countdown or shot is pending.
	 */
	boolean boolCapture = false;
	TextView animName = null;

	/**
	 * Time of the last accepted camera switch, in elapsedRealtime milliseconds.
	 */
	private long lastSwitchTime = 0;

	// Countdown in seconds before capturing
	private int clickTime = 0;

	/**
	 * Entry i is the thumbnail for gpuFilterName[i] and for case i in FilterClick.
	 */
	private Integer[] filterEffects = {R.drawable.camera_effects_00001, R.drawable.camera_effects_00002, R.drawable.camera_effects_00003,
			R.drawable.camera_effects_00004, R.drawable.camera_effects_00005, R.drawable.camera_effects_00006, R.drawable.camera_effects_00007,
			R.drawable.camera_effects_00008, R.drawable.camera_effects_00009, R.drawable.camera_effects_00010, R.drawable.camera_effects_00011,
			R.drawable.camera_effects_00012, R.drawable.camera_effects_00013, R.drawable.camera_effects_00014, R.drawable.camera_effects_00015,
			R.drawable.camera_effects_00016, R.drawable.camera_effects_00017, R.drawable.camera_effects_00018, R.drawable.camera_effects_00019,
			R.drawable.camera_effects_00020, R.drawable.camera_effects_00021 };

	/**
	 * Returns an index in [0, array.length), so for the 21 thumbnails a value from 0 to 20; a new
	 * Random is built on each call.
	 */
	public static int getRandom(Integer[] array)
	{
		Random rgen = new Random();
		return rgen.nextInt(array.length);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.selfie_camera_activity);
		myContex = this;

		// Only the camera permission is asked for here; write access is asked for later, when a
		// shot is about to be saved, and the rest of setup runs without waiting for the answer.
		if (!hasPermission(permissionArray[0]))
		{
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, CAMERA_PERMISSION_REQUEST);
		}

		indexVertion = Build.VERSION.SDK_INT;
		ibTimer = (ImageButton) findViewById(R.id.ibTimer);
		ibEffects = (ImageButton) findViewById(R.id.ibEdit);
		ibSwitchCamera = (ImageButton) findViewById(R.id.ibSwitchCamera);
		ibCapture = (ImageButton) findViewById(R.id.ibCapture);
		ibFilterRandom = (ImageButton) findViewById(R.id.ibFilter);
		linFilters = (LinearLayout) findViewById(R.id.hscLinGPU);
		linHSCFilter = (LinearLayout) findViewById(R.id.linHSCFilter);
		ibDownArrow = (ImageButton) findViewById(R.id.inDownArrow);
		ibSquare = (ImageButton) findViewById(R.id.ibPhotoSquare);
		inRect = (ImageButton) findViewById(R.id.ibPhotoRectangle);
		ibAlbum = (ImageButton) findViewById(R.id.ibGallery);
		mySurfaceView = (GLSurfaceView) findViewById(R.id.cameraGLSurfaceView1);
		relCamera = (RelativeLayout) findViewById(R.id.relativeCamera);
		txtCameraGPU = (TextView) findViewById(R.id.txtCameraGPU);
		txtSeekBar = (TextView) findViewById(R.id.txtCameraCountDown);
		mView1 = findViewById(R.id.mView1);
		mView2 = findViewById(R.id.mView2);
		bgView = findViewById(R.id.mViewBack);
		seekBarTime = (SeekBar) findViewById(R.id.seekBarCameraTime);
		linTimer = (LinearLayout) findViewById(R.id.linSeekBarTime);
		linCameraUpper = (LinearLayout) findViewById(R.id.linCameraUpper);
		linCameraDown = (LinearLayout) findViewById(R.id.linCameraDown);
		imgDummyLine = (ImageView) findViewById(R.id.ivDummyView);

		// The GPUImage must be bound to the GL surface before CameraLoader.setUpCamera hands it a
		// camera in onResume.
		cameraHelper = new CameraHelper(this);
		cameraLoaders = new CameraLoader();
		mGPUImage = new GPUImage(myContex);
		mGPUImage.setGLSurfaceView(mySurfaceView);
		// Keeps rotateValue current for the whole life of the screen; onDestroy disables it.
		orientListner = new OrientationListener(this, SensorManager.SENSOR_DELAY_NORMAL);
		orientListner.enable();
		// Hide the camera switch button
		if (!(cameraHelper.hasFrontCamera() && cameraHelper.hasBackCamera()))
		{
			ibSwitchCamera.setVisibility(View.GONE);
		}

		Image_effect(0);

		txtCameraGPU.setVisibility(View.VISIBLE);
		txtCameraGPU.setText(gpuFilterName[0]);
		txtCameraGPU.setTextSize(30);

		// The name of the starting filter stays up for 5 s; the cover view over the preview is
		// hidden after 1 s.
		txtCameraGPU.postDelayed(new HideFilterName(), 5000);

		bgView.postDelayed(new HideCover(), 1000);

		// Timer Capture
		ibTimer.setOnClickListener(new TimerClick());

		// Random Filter
		ibFilterRandom.setOnClickListener(new RandomFilterClick());

		// Full frame
		ibSquare.setOnClickListener(new FullFrameClick());

		// Square frame
		inRect.setOnClickListener(new SquareFrameClick());

		// Switch Camera
		ibSwitchCamera.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Clicks within 2500 ms of the last accepted switch are dropped, which keeps the
				// camera from being released and reopened in quick succession; a switch at 10000
				// ms blocks a click at 11000 but allows one at 12600.
				if ((SystemClock.elapsedRealtime() - lastSwitchTime) < 2500)
					return;
				else
				{
					lastSwitchTime = SystemClock.elapsedRealtime();
					cameraLoaders.switchCamera();
				}
			}
		});

		// Starts a capture: the shot is posted clickTime seconds ahead while the countdown runs;
		// with clickTime 3 the view shows 3, 2, 1 and the shot is taken after 3000 ms, while with
		// 0 the text is cleared and the shot is posted at once.
		ibCapture.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				boolCapture = true;
				ibFilterRandom.setImageResource(R.drawable.selfie_camera_radom_filter);
				ibAlbum.setImageResource(R.drawable.selfie_camera_gallery);
				inRect.setImageResource(R.drawable.selfie_camera_rectangle);
				ibSquare.setImageResource(R.drawable.selfie_camera_square);
				ibTimer.setImageResource(R.drawable.selfie_camera_timer);

				disableall();
				linTimer.setVisibility(View.GONE);
				ibAlbum.setEnabled(false);
				countDown(txtSeekBar, clickTime);
				// Created on the UI thread, so the posted runnable runs there; this same handler
				// is what onPause and resetFilters cancel.
				clickHandler = new Handler();
				clickHandler.postDelayed(runnable, clickTime * 1000);
			}
		});


		// Closes the filter strip and restores the camera controls, re-enabling capture that the
		// effects button disabled.
		ibDownArrow.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				linHSCFilter.setVisibility(View.INVISIBLE);
				linCameraUpper.setVisibility(View.VISIBLE);
				linCameraDown.setVisibility(View.VISIBLE);
				imgDummyLine.setVisibility(View.VISIBLE);

				ibCapture.setEnabled(true);
			}
		});
		// Opens the filter strip in place of the camera controls; capture stays disabled while the
		// strip is shown, and thumbnail listeners are attached anew on each open.
		ibEffects.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				ibFilterRandom.setImageResource(R.drawable.selfie_camera_radom_filter);
				ibAlbum.setImageResource(R.drawable.selfie_camera_gallery);
				inRect.setImageResource(R.drawable.selfie_camera_rectangle);
				ibSquare.setImageResource(R.drawable.selfie_camera_square);
				ibTimer.setImageResource(R.drawable.selfie_camera_timer);

				linCameraUpper.setVisibility(View.GONE);
				linCameraDown.setVisibility(View.INVISIBLE);
				imgDummyLine.setVisibility(View.GONE);
				linTimer.setVisibility(View.GONE);
				linHSCFilter.setVisibility(View.VISIBLE);
				ibCapture.setEnabled(false);
				setThumbnailListeners();
			}
		});
		ibAlbum.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				chooseImage();
			}
		});

		addFilterThumbnails();
		// Must run after addFilterThumbnails, because the thumbnails get their view ids 0..20 there
		// and this looks one up by id.
		markThumbnail(randomEffects);
		// White balance is the filter used for index 0 ("NONE"), the same one FilterClick applies
		// for case 0.
		switchFilterTo(GPUImageFilterTools.createFilterForType(Act_Camera.this, GPUImageFilterTools.FilterType.WHITE_BALANCE));
		mGPUImage.requestRender();
	}

	/**
	 * Shows count, fades it out over 1 s, then calls itself with count - 1 from
	 * CountDownListener. With 3 it shows 3, 2, 1 and then clears the text. indexPause holds the
	 * number on screen so onPause can resume from it.
	 */
	private void countDown(TextView tv,final int count) 
	{
		// Stored in a field so onPause, resetFilters and CountDownListener all reach the same
		// view.
		animName = tv;
		if (count == 0) 
		{
			animName.setText("");
		} 
		else 
		{
			animName.setText(String.valueOf(count));
			myAnimationView = new AlphaAnimation(1.0f, 0.0f);
			myAnimationView.setDuration(1000);
			indexPause = count;

			myAnimationView.setAnimationListener(new CountDownListener(count));
			animName.startAnimation(myAnimationView);
		}
	}

	@Override
	protected void onResume() 
	{
		// Three cases: no timer set, a timed capture that onPause interrupted, or a timer set but
		// no capture started; only the second restarts the countdown and the shot.
		if (clickTime <= 0) 
		{
			enableall();
		} 
		else 
		{
			if (boolCapture) 
			{
				disableall();
				txtSeekBar.setText(String.valueOf(indexResume));
				// Resumes from the number that was on screen at pause, so with 2 saved the view
				// shows 2 and then 1 and the shot comes 2000 ms later.
				countDown(txtSeekBar, indexResume);
				clickHandler.postDelayed(runnable, indexResume * 1000);
			} 
			else 
			{
				enableall();
			}
		}
		// The camera is opened only after super.onResume, and it is released in onPause before
		// super.onPause.
		super.onResume();
		cameraLoaders.onResume();

	}

	@Override
	protected void onDestroy()
	{
		// Stops the orientation listener enabled in onCreate.
		orientListner.disable();
		super.onDestroy();
	}

	@Override
	protected void onPause() 
	{
		// Cancels the pending shot and stops the fade, then saves the number on screen so onResume
		// can continue the countdown from it.
		if (boolCapture) 
		{
			clickHandler.removeCallbacks(runnable);
			clickHandler.removeMessages(0);

			animName.clearAnimation();

			indexResume = indexPause;
		}
		// The camera is released on every pause and reopened by onResume.
		cameraLoaders.onPause();
		super.onPause();
	}

	/**
	 * One shared instance, so removeCallbacks in onPause and resetFilters cancels the exact
	 * runnable that was posted.
	 */
	private Runnable runnable = new CaptureRunnable();

	// Setting Overlay
	@SuppressWarnings("deprecation")
	private void addFilterThumbnails()
	{
		// One inflated item per filter, added to linFilters in index order; viewOver and
		// imgOverLay are overwritten on each pass and end up holding the last item.
		for (int i = 0; i < filterEffects.length; i++)
		{

			viewOver = getLayoutInflater().inflate(R.layout.sub_item_effects, null);
			imgOverLay = (ImageView) viewOver.findViewById(R.id.imgOverlay);
			TextView filter_name = (TextView) viewOver.findViewById(R.id.txtOverlay);
			filter_name.setText(gpuFilterName[i]);
			filter_name.setTextSize(8);

			filter_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// Each thumbnail's view id is its index. setThumbnailListeners, highlightThumbnail,
			// markThumbnail and FilterClick find thumbnails with findViewById(i), so
			// filterEffects and gpuFilterName must stay the same length (21) and in the same
			// order.
			imgOverLay.setId(i);
			imgOverLay.setImageResource(filterEffects[i]);
			imgOverLay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			imgOverLay.setPadding(5, 5, 5, 5);
			linFilters.addView(viewOver);

		}
	}

	/**
	 * Blacks the background of one thumbnail without resetting the others, so it fits only the
	 * initial state, when none is marked yet.
	 */
	private void markThumbnail(int posit)
	{
		imgBackground = (ImageView) findViewById(posit);
		imgBackground.setBackgroundColor(Color.BLACK);
	}

	/**
	 * Blacks the thumbnail at posit and whitens every other, so exactly one stays marked.
	 */
	private void highlightThumbnail(int posit)
	{
		for (int i = 0; i < filterEffects.length; i++)
		{
			imgBackground = (ImageView) findViewById(i);
			if (posit == i)
				imgBackground.setBackgroundColor(Color.BLACK);
			else
				imgBackground.setBackgroundColor(Color.WHITE);
		}
	}

	/**
	 * Each call replaces the listener on all 21 thumbnails with a new FilterClick whose index
	 * comes from the view id.
	 */
	private void setThumbnailListeners()
	{

		for (int j = 0; j < filterEffects.length; j++)
		{
			ImageView img1 = (ImageView) findViewById(j);
			img1.setOnClickListener(new FilterClick(img1));
		}
	}

	/**
	 * Asks GPUImageFilterTools to build the filter for this index and, when the listener delivers
	 * it, installs it and redraws the preview.
	 */
	protected void Image_effect(final int index)
	{
		new GPUImageFilterTools().Applyeffects(index, getApplicationContext(), new GPUImageFilterTools.OnGpuImageFilterChosenListener()
		{
			@Override
			public void onGpuImageFilterChosenListener(GPUImageFilter filter)
			{
				switchFilterTo(filter);
				mGPUImage.requestRender();
			}
		});
	}

	/**
	 * The filter is replaced only when none is set yet or the new one is of another class; a null
	 * filter is ignored once one is set, and a filter of the same class as the current one is not
	 * applied, so filters differing only in settings don't replace each other.
	 */
	private void switchFilterTo(final GPUImageFilter filter)
	{
		if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass())))
		{
			mFilter = filter;
			mGPUImage.setFilter(mFilter);
		}
	}

	private void takePicture()
	{
		// Only the JPEG callback is given, with no shutter or raw callback.
		cameraLoaders.myCamera.takePicture(null, null, new Camera.PictureCallback()
		{
			@Override
			public void onPictureTaken(byte[] data, Camera camera)
			{
				// Decodes the full-size JPEG (inSampleSize 1) as ARGB_8888 and keeps it in
				// bitmapCapture.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				bitmapCapture = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				// Switches the surface to render only on request, which stops continuous redraw of
				// the preview once the shot is in.
				mySurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				if (hasPermission(permissionArray[1]))
				{
					saveImage(bitmapCapture);
				} 
				else 
				{
					// bitmapCapture is kept so onRequestPermissionsResult can save it once the
					// write permission is granted under STORAGE_PERMISSION_REQUEST.
					ActivityCompat.requestPermissions((Activity) myContex, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, STORAGE_PERMISSION_REQUEST);
				}

			}
		});
	}

	/**
	 * Picks the supported preview size closest in height to h among those whose aspect ratio is
	 * within 0.1 of w/h, then, if none qualifies, the closest in height overall; a null or empty
	 * list gives null. For 640x480 (ratio 1.333), 1280x720 is rejected for ratio 1.778, 800x600
	 * qualifies with a gap of 120 and 640x480 wins with a gap of 0.
	 */
	private Size getOptimalPreviewSize(List<Size> sizes, int w, int h)
	{
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) w / h;
		if (sizes == null)
			return null;

		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		int targetHeight = h;

  // Try to find an size match aspect ratio and size
		for (Size size : sizes)
		{
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE && Math.abs(size.height - targetHeight) < minDiff)
			{
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

  // Cannot find the one match the aspect ratio, ignore the requirement
		if (optimalSize == null)
		{
			minDiff = Double.MAX_VALUE;
			for (Size size : sizes)
			{
				if (Math.abs(size.height - targetHeight) < minDiff)
				{
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}

	/**
	 * Chooses the JPEG size from the camera's supported picture sizes.
	 */
	private Size determineBestPictureSize(final Camera.Parameters parameters)
	{
		return determineBestSize(parameters.getSupportedPictureSizes(), MAX_PICTURE_WIDTH);
	}

	/**
	 * Keeps the widest size with a 4:3 ratio that is no wider than 1280, and falls back to the
	 * first listed size when none matches. The ratio test uses integer division: 1280x960 gives
	 * 320 and 320 and matches, 1280x720 gives 320 and 240 and does not, and 1283x960 also matches
	 * because 1283/4 is 320.
	 */
	protected Size determineBestSize(final List<Size> sizes, final int widthThreshold)
	{
		Size bestSize = null;
		Size size;
		int numOfSizes = sizes.size();
		for (int i = 0; i < numOfSizes; i++)
		{
			size = sizes.get(i);
			boolean isDesiredRatio = (size.width / 4) == (size.height / 3);
			boolean isBetterSize = (bestSize == null) || size.width > bestSize.width;
			// The width cap is MAX_PICTURE_WIDTH (1280), so the picture is at most 1280 pixels wide
			// whenever a 4:3 match exists.
			boolean isInBounds = size.width <= MAX_PICTURE_WIDTH;

			if (isDesiredRatio && isInBounds && isBetterSize)
			{
				bestSize = size;
			}
		}

		if (bestSize == null)
		{
			return sizes.get(0);
		}
		return bestSize;
	}

	@Override
	public void onBackPressed()
	{
		{
			// Back first closes an open filter strip; otherwise it resets the controls and
			// resetFilters finishes the screen.
			if (linHSCFilter.getVisibility() == View.VISIBLE)
			{
				linCameraUpper.setVisibility(View.VISIBLE);
				linCameraDown.setVisibility(View.VISIBLE);
				imgDummyLine.setVisibility(View.VISIBLE);
				linHSCFilter.setVisibility(View.INVISIBLE);

				ibCapture.setEnabled(true);
			}
			else
			{
				ibSquare.setImageResource(R.drawable.selfie_camera_square);
				inRect.setImageResource(R.drawable.selfie_camera_rectangle);
				ibAlbum.setImageResource(R.drawable.selfie_camera_gallery);
				ibFilterRandom.setImageResource(R.drawable.selfie_camera_radom_filter);
				ibTimer.setImageResource(R.drawable.selfie_camera_timer);

				resetFilters();
			}
		}
	}

	/********************** Camera Tasks ********************************/
	private class CameraLoader 
	{
		private int cameraNumber;
		private Camera myCamera;

		public void onResume() 
		{
			// With any camera count other than 2, id 0 is opened; with exactly 2,
			// valueSwitchCamera picks between id 1 and id 0.
			if (cameraHelper.getNumberOfCameras() != 2)
				cameraNumber = 0;
			else 
			{
				// Front
				if (valueSwitchCamera == 0)
					cameraNumber = 1;
				// Back
				else
					cameraNumber = 0;
			}
			setUpCamera(cameraNumber);
		}

		public void onPause() 
		{
			releaseCamera();
		}

		// Toggle to the next camera
		public void switchCamera() 
		{
			// The current camera must be released first, because setUpCamera opens a new one only
			// when myCamera is null.
			releaseCamera();
			// Cycles through the ids: with two cameras, 0 goes to 1 and 1 goes back to 0;
			// valueSwitchCamera is updated so the next onResume reopens the same id.
			cameraNumber = (cameraNumber + 1) % cameraHelper.getNumberOfCameras();
			if (cameraNumber == 1)
				valueSwitchCamera = 0;
			else 
				valueSwitchCamera = 1;
			setUpCamera(cameraNumber);
		}

		// Camera Set Up
		private void setUpCamera(final int id) 
		{
			// A camera that could not be opened leaves myCamera null, so getParameters throws and
			// the catch ends setup; CaptureRunnable later sees the null camera and restarts the
			// screen.
			try
			{
				if (myCamera == null) 
					myCamera = getCameraInstance(id);

				Camera.Parameters parameters = cameraLoaders.myCamera.getParameters();

				// The preview aims at 640x480, while the picture size is chosen separately by
				// determineBestPictureSize.
				Size optimalPreviewSize = getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), 640, 480);
				Camera.Size bestPictureSize = determineBestPictureSize(parameters);

				parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
				parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
				parameters.setJpegQuality(100);
				parameters.set("orientation", "portrait");

				// Continuous-picture focus is set only where supported; CaptureRunnable reads the
				// focus mode back to decide whether to autofocus before shooting.
				if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				myCamera.setParameters(parameters);

				int orientation = cameraHelper.getCameraDisplayOrientation((Activity) myContex, cameraNumber);
				CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
				cameraHelper.getCameraInfo(cameraNumber, cameraInfo);
				// The front camera's preview is mirrored horizontally.
				boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
				if (myCamera != null)
					mGPUImage.setUpCamera(myCamera, orientation, flipHorizontal, false);
			}
			catch (NullPointerException e)
			{

			}
		}

		/**
		 * Returns null when CameraHelper.openCamera throws, and logs the trace.
		 */
		private Camera getCameraInstance(final int id)
		{
			Camera c = null;
			try
			{
				c = cameraHelper.openCamera(id);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return c;
		}

		/**
		 * With no camera open the first call throws NullPointerException and the catch makes the
		 * whole release do nothing, so it can be called more than once.
		 */
		private void releaseCamera() 
		{
			//Check for myCamera Stop Preview
			try
			{
				cameraLoaders.myCamera.setPreviewCallback(null);
				myCamera.stopPreview();
				myCamera.release();
				myCamera = null;
			}
			catch (NullPointerException e)
			{

			}
		}
	}

	/********************* Camera Tasks *************************************/

	// Open Camera Preview Capture & Selfie
	public void openPreview(final String name) 
	{
		// The filter is handed over through a static field, while the rest goes as extras; this
		// screen finishes so it does not stay under the preview.
		gpuImageFilter = mFilter;
		Intent i = new Intent(myContex, Act_Camera_Preview.class);
		i.putExtra("file_cap", name);
		i.putExtra("flag", indexFlag);
		i.putExtra("rotation", rotateValue);
		i.putExtra("cameraId", cameraLoaders.cameraNumber);
		startActivity(i);
		finish();
	}

	public void resetFilters() 
	{
		// Cancels a pending shot and countdown before finishing; countDown with 0 clears the
		// number.
		if (boolCapture) 
		{
			clickHandler.removeCallbacks(runnable);
			clickHandler.removeMessages(0);
			animName.setAnimation(null);
			animName.setText("");
			txtSeekBar.setText("");
			txtSeekBar.setText(String.valueOf(0));
			countDown(txtSeekBar, 0);
		}

		enableall();
		finish();
	}

	// Image Click Save To SD Card
	private void saveImage(final Bitmap finalBitmap) 
	{
		String file = "temp";
		FileOutputStream fileOutputStream;
		BufferedOutputStream bos;
		String tempimagepath = null;
		String extStorageDirectory = Global.FOLDER_NAME;
		File myDir = new File(extStorageDirectory);
		myDir.mkdirs();
		try 
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 5;
			tempimagepath = extStorageDirectory+file+".jpg";
			fileOutputStream = new FileOutputStream(new File(tempimagepath));
			bos = new BufferedOutputStream(fileOutputStream);
			try 
			{
				finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} 
			catch (NullPointerException e) 
			{
			}
			bos.close();

			// Refreshing the gallery
			MediaScannerConnection.scanFile(myContex, new String[] { tempimagepath }, null,
					new MediaScannerConnection.OnScanCompletedListener()
					{
						public void onScanCompleted(final String path, final Uri uri)
						{

						}
					});

			openPreview(tempimagepath);
		}
		// A file that could not be written opens no preview: the screen starts again, as after a
		// failed shot.
		catch (final FileNotFoundException e)
		{
			showToast("There is some problem in capturing the image, try again");
			finish();
			startActivity(getIntent());
		}
		catch (final IOException e) 
		{
			showToast("There is some problem in capturing the image, try again");
			finish();
			startActivity(getIntent());
		}
	}

	// Disable Click Listener
	public void disableall() 
	{
		ibSwitchCamera.setEnabled(false);
		ibCapture.setEnabled(false);
		ibTimer.setEnabled(false);
		inRect.setEnabled(false);
		ibSquare.setEnabled(false);
		ibFilterRandom.setEnabled(false);
		ibEffects.setEnabled(false);
		ibAlbum.setEnabled(false);
	}

	// Enable Click Listener
	public void enableall() {
		ibSwitchCamera.setEnabled(true);
		ibCapture.setEnabled(true);
		ibTimer.setEnabled(true);
		inRect.setEnabled(true);
		ibSquare.setEnabled(true);
		ibFilterRandom.setEnabled(true);
		ibEffects.setEnabled(true);
		ibAlbum.setEnabled(true);
	}


	// Runtime permissions only need checking from API 23 on
	private boolean hasPermission(final String permission)
	{
		return !isAboveLollipop() || ActivityCompat.checkSelfPermission(myContex, permission) == PackageManager.PERMISSION_GRANTED;
	}

	private boolean isAboveLollipop()
	{
		// True from API 23 on, the first level with runtime permissions.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
	{
		switch (requestCode)
		{
			case PREVIEW_PERMISSION_REQUEST:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					startActivity(new Intent(myContex, Act_Camera_Preview.class));
					finish();
				}

				break;

			// A granted write permission saves the bitmap kept by takePicture; a refusal finishes
			// the screen and the shot is not saved.
			case STORAGE_PERMISSION_REQUEST:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					saveImage(bitmapCapture);
				} 
				else 
				{

					finish();
				}
				break;

			case CAMERA_PERMISSION_REQUEST:
				// A granted camera permission needs no action here; a refusal finishes the screen.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{

				} 
				else 
				{

					finish();
				}

				break;

			default:
				break;
		}
	}

	/**************************************** image chooser ********************************************************/

	// Check For Image Format 
	private void verifyImagePath(final String selectedImagePath)
	{
		if (selectedImagePath == null)
		{
			runOnUiThread(new Runnable() 
			{

				@Override
				public void run()
				{
					showToast("Image format not supported..");
				}
			});

		}
		else if (dontaccept(selectedImagePath))
		{
			runOnUiThread(new Runnable() 
			{

				@Override
				public void run()
				{
					showToast("Image format not supported..");
				}
			});

		}
		else if (verifyImageHeightAndWidth(selectedImagePath))
		{
			runOnUiThread(new OpenFilters(selectedImagePath));
		}
	}

	// GIF images are not supported
	public boolean dontaccept(final String filename) 
	{
		// The check is case-sensitive for the two spellings listed, so a name ending in ".Gif"
		// passes.
		return filename.endsWith(".GIF") || filename.endsWith(".gif");
	}

	/**
	 * Decodes only the bounds; a file that cannot be opened or decoded leaves a non-positive width
	 * or height and gives false.
	 */
	private boolean verifyImageHeightAndWidth(final String imagePath)
	{
		boolean isImageSizeOk = true;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			FileInputStream in = new FileInputStream(imagePath);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (options.outWidth <= 0 || options.outHeight <= 0)
		{
			isImageSizeOk = false;
		}
		return isImageSizeOk;
	}

	@Override
	public void onImageChosen(final ChosenImage image)
	{
		dismissDialog();
		// The original file path is stored so onError can tell a failed pick from no pick at all.
		strSelectPath = image.getFilePathOriginal();
		verifyImagePath(strSelectPath);
	}

	@Override
	public void onError(final String reason)
	{
		Log.d("failed image picking ", "" + reason);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissDialog();
				// A null path means no image was chosen earlier in this activity.
				if (strSelectPath == null) {
					showToast("Please select the image");
				} else
					showToast("Image not supported");
			}
		});
	}

	@Override
	public void onImagesChosen(final ChosenImages images) {

	}

	/**
	 * Any exception is swallowed, including the one thrown when no dialog was ever shown.
	 */
	private void dismissDialog() 
	{
		try
		{
			mProgressDialog.dismiss();
		}catch (Exception e) {

		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 291 is the request type chooseImage uses; other results and cancelled picks are ignored.
		if (resultCode == RESULT_OK && requestCode == 291)
		{

			// A lost chooser is rebuilt with the stored type and the path returned by choose()
			// before the result is submitted.
			if (imageAlbumChooser == null)
			{
				reinitializeImageChooser();
			}
			// The dialog shown here is dismissed in onImageChosen or onError.
			showDialog();
			imageAlbumChooser.submit(requestCode, data);
		}
	}

	private void reinitializeImageChooser()
	{
		imageAlbumChooser = new ImageChooserManager(this, selectType, true);
		imageAlbumChooser.setImageChooserListener(this);
		imageAlbumChooser.reinitialize(strFilePath);
	}

	private void showDialog()
	{
		mProgressDialog = new ProgressDialog(myContex, android.R.style.Theme_Holo_Light_Dialog);
		mProgressDialog.setTitle("Photo Selection");
		mProgressDialog.setMessage("please wait...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	// Choose From Gallery
	private void chooseImage() 
	{
		// Stores the type so reinitializeImageChooser can rebuild the same chooser, and keeps the
		// path returned by choose() for that rebuild.
		selectType = 291;
		imageAlbumChooser = new ImageChooserManager(this, 291, true);
		imageAlbumChooser.setImageChooserListener(this);
		imageAlbumChooser.clearOldFiles();
		try 
		{
			strFilePath = imageAlbumChooser.choose();
		}
		catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void showToast(final String message) 
	{
		// Cancels the toast still showing so messages don't queue up.
		if (strMsg != null) 
		{
			strMsg.cancel();
		}
		strMsg = Toast.makeText(getApplicationContext(), message, android.widget.Toast.LENGTH_SHORT);
		strMsg.show();
	}


	// Volume Button Capture Photo
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Every key is consumed because each path returns true, so keys other than volume-down and
		// back do nothing on this screen.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			{
				// A capture already counting down is in progress too.
				if (!volumeCaptureLocked && !boolCapture)
				{
					boolCapture = true;
					ibFilterRandom.setImageResource(R.drawable.selfie_camera_radom_filter);
					ibAlbum.setImageResource(R.drawable.selfie_camera_gallery);
					inRect.setImageResource(R.drawable.selfie_camera_rectangle);
					ibSquare.setImageResource(R.drawable.selfie_camera_square);
					ibTimer.setImageResource(R.drawable.selfie_camera_timer);

					disableall();
					linTimer.setVisibility(View.GONE);
					ibAlbum.setEnabled(false);
					countDown(txtSeekBar, clickTime);
					clickHandler = new Handler();
					clickHandler.postDelayed(runnable, clickTime * 1000);
				} 
				else 
				{
					Toast.makeText(this, "Capture photo in progress...", Toast.LENGTH_SHORT).show();
				}
				// Each press sets the lock and posts its own release 10 s later, so the earliest
				// pending release unlocks it.
				volumeCaptureLocked = true;
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						volumeCaptureLocked = false;
					}
				}, 10000);

				return true;
			}

			case KeyEvent.KEYCODE_BACK:
			{
				// Back is routed to onBackPressed and consumed.
				onBackPressed();

				return true;
			}
		}
		return true;
	}
	/**
	 * Holds the number that was faded out; when its fade ends, countDown runs with one less, so
	 * the countdown chains down to 0.
	 */
	class CountDownListener implements Animation.AnimationListener
	{
		final int count;

		CountDownListener(int count)
		{
			this.count = count;
		}

		@Override
		public void onAnimationEnd(final Animation anim) 
		{
			countDown(animName, count - 1);
		}

		@Override
		public void onAnimationRepeat(final Animation animation)
		{

		}

		@Override
		public void onAnimationStart(final Animation animation)
		{

		}
	}
	/**
	 * Selects the full frame: indexFlag 0 for the preview and both masking bars hidden.
	 */
	class FullFrameClick implements OnClickListener
	{
		public void onClick(View v)
		{
			ibFilterRandom.setImageResource(R.drawable.selfie_camera_radom_filter);
			ibAlbum.setImageResource(R.drawable.selfie_camera_gallery);
			inRect.setImageResource(R.drawable.selfie_camera_rectangle);
			ibSquare.setImageResource(R.drawable.selfie_camera_square);
			ibTimer.setImageResource(R.drawable.selfie_camera_timer);

			indexFlag = 0;
			ibSquare.setVisibility(View.INVISIBLE);
			inRect.setVisibility(View.VISIBLE);
			mView1.setVisibility(View.INVISIBLE);
			mView2.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Selects the square frame by sizing two bars to (height - width) / 2 each; in a 1080x1500
	 * camera area each bar is 210 high, leaving a 1080x1080 square between them.
	 */
	class SquareFrameClick implements OnClickListener
	{
		public void onClick(View v) 
		{
			ibFilterRandom.setImageResource(R.drawable.selfie_camera_radom_filter);
			ibAlbum.setImageResource(R.drawable.selfie_camera_gallery);
			inRect.setImageResource(R.drawable.selfie_camera_rectangle);
			ibSquare.setImageResource(R.drawable.selfie_camera_square);
			ibTimer.setImageResource(R.drawable.selfie_camera_timer);			
			indexFlag = 1;

			int width = relCamera.getWidth();
			int height = relCamera.getHeight();

			ViewGroup.LayoutParams layoutParams = mView1.getLayoutParams();
			layoutParams.height = (height - width) / 2;
			layoutParams.width = width;

			mView1.setLayoutParams(layoutParams);

			layoutParams = mView2.getLayoutParams();
			layoutParams.height = (height - width) / 2;
			layoutParams.width = width;
			mView2.setLayoutParams(layoutParams);

			ibSquare.setVisibility(View.VISIBLE);
			inRect.setVisibility(View.INVISIBLE);
			mView1.setVisibility(View.VISIBLE);
			mView2.setVisibility(View.VISIBLE);


		}
	}
	/**
	 * Applies the filter for one thumbnail: highlights it, shows its name for 5 s and maps its
	 * index to a filter; indexes 0 and 17 to 20 use fixed filter types, while 1 to 16 go through
	 * Image_effect.
	 */
	class FilterClick implements OnClickListener
	{
		final ImageView img1;
		int filterIndex;
		FilterClick(ImageView img1)
		{
			this.img1 = img1;
			// The index is read once from the view id assigned in addFilterThumbnails.
			filterIndex = img1.getId();
		}

		@SuppressLint("NewApi")
		public void onClick(View v)
		{
			// Highlighting is by view id, so the tapped thumbnail turns black and the other 20
			// turn white.
			for (int j = 0; j < filterEffects.length; j++)
			{
				ImageView imgIds = (ImageView) findViewById(j);
				if (j == v.getId())
				{
					imgIds.setBackgroundColor(Color.BLACK);
				} 
				else 
				{
					imgIds.setBackgroundColor(Color.WHITE);
				}
			}

			txtCameraGPU.setVisibility(View.VISIBLE);
			txtCameraGPU.setText(gpuFilterName[filterIndex]);
			txtCameraGPU.setTextSize(30);
			// This HideFilterName is the class nested inside FilterClick, which does the same as
			// the outer one.
			txtCameraGPU.postDelayed(new HideFilterName(), 5000);
			switch (filterIndex)
			{
				case 0:
			{
				switchFilterTo(GPUImageFilterTools.createFilterForType(Act_Camera.this, GPUImageFilterTools.FilterType.WHITE_BALANCE));
				mGPUImage.requestRender();
				break;
			}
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

				switchFilterTo(GPUImageFilterTools.createFilterForType(Act_Camera.this, GPUImageFilterTools.FilterType.MONOCHROME));
				mGPUImage.requestRender();
				break;

				case 18:
				switchFilterTo(GPUImageFilterTools.createFilterForType(Act_Camera.this, GPUImageFilterTools.FilterType.VIGNETTE));
				mGPUImage.requestRender();
				break;

				case 19:
				switchFilterTo(GPUImageFilterTools.createFilterForType(Act_Camera.this, GPUImageFilterTools.FilterType.GRAYSCALE));
				mGPUImage.requestRender();
				break;

				case 20:
				switchFilterTo(GPUImageFilterTools.createFilterForType(Act_Camera.this, GPUImageFilterTools.FilterType.SEPIA));
				mGPUImage.requestRender();
				break;
			}

		}
		/**
		 * Hides the filter name when posted from FilterClick.
		 */
		class HideFilterName implements Runnable
		{
			@Override
			public void run() 
			{
				txtCameraGPU.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Posted by the capture button and the volume key after the countdown delay, and removed
	 * through the shared runnable field by onPause and resetFilters; a RuntimeException from
	 * takePicture shows a toast and restarts the screen.
	 */
	class CaptureRunnable implements Runnable
	{

		@Override
		public void run() 
		{
			// With continuous-picture focus the shot is taken at once. Otherwise one autofocus
			// runs first. A camera that could not be opened gets the retry of a failed shot.
			if (cameraLoaders.myCamera == null)
			{
				showToast("There is some problem in capturing the image, try again");
				finish();
				startActivity(getIntent());
			}
			else if (cameraLoaders.myCamera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) 
			{
				try
				{
					takePicture();
				}
				catch (RuntimeException e)
				{
					showToast("There is some problem in capturing the image, try again");
					finish();
					startActivity(getIntent());
				}
			}
			else
			{
				cameraLoaders.myCamera.autoFocus(new FocusThenCapture());
			}
		}
		/**
		 * Shoots once autofocus reports back, whether or not focus succeeded, because the result
		 * flag is not read.
		 */
		class FocusThenCapture implements Camera.AutoFocusCallback
		{

			@Override
			public void onAutoFocus(boolean paramBoolean, Camera paramCamera)
			{
				try
				{
					takePicture();
				}
				catch (RuntimeException e) 
				{
					showToast("There is some problem in capturing the image, try again");
					finish();
					startActivity(getIntent());
				}
			}
		}
	}
	/**
	 * Opens the filter editor for a gallery image passed under the imagePath extra; this screen
	 * stays open under it.
	 */
	class OpenFilters implements Runnable
	{
		final String strPath;

		OpenFilters(String strPath)
		{
			this.strPath = strPath;

		}

		@Override
		public void run() 
		{
			Intent intent = new Intent(myContex, Act_Filters.class);
			intent.putExtra("imagePath", strPath);
			startActivity(intent);
			System.gc();
		}
	}
	/**
	 * Only records the latest angle; the angle is read when a shot is handed to the preview.
	 */
	class OrientationListener extends OrientationEventListener
	{


		OrientationListener(Context context, int rate) 
		{
			super(context, rate);
		}

		@Override
		public void onOrientationChanged(final int orientation)
		{
			// Raw sensor value, which can be OrientationEventListener.ORIENTATION_UNKNOWN when the
			// device lies flat.
			rotateValue = orientation;
		}
	}
	class HideFilterName implements Runnable
	{
		@Override
		public void run() 
		{
			txtCameraGPU.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Hides the cover view over the preview 1 s after onCreate posts it.
	 */
	class HideCover implements Runnable
	{

		@Override
		public void run() 
		{
			bgView.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Shows the timer row and attaches a new seek bar listener on every click.
	 */
	class TimerClick implements OnClickListener
	{
		public void onClick(View v)
		{
			ibFilterRandom.setImageResource(R.drawable.selfie_camera_radom_filter);
			ibAlbum.setImageResource(R.drawable.selfie_camera_gallery);
			inRect.setImageResource(R.drawable.selfie_camera_rectangle);
			ibSquare.setImageResource(R.drawable.selfie_camera_square);
			ibTimer.setImageResource(R.drawable.selfie_camera_timer);
			linTimer.setVisibility(View.VISIBLE);

			seekBarTime.setOnSeekBarChangeListener(new TimerSeekBarListener());
		}
		class TimerSeekBarListener implements SeekBar.OnSeekBarChangeListener
		{


			@Override
			public void onStartTrackingTouch(final SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(final SeekBar seekBar)
			{
			}

			@Override
			public void onProgressChanged(final SeekBar seekBar, final int progress, boolean fromUser)
			{
				txtSeekBar.setText(String.valueOf(progress));
				// The delay comes from the text just set, so it equals progress; a progress of 5
				// gives a 5 s countdown and a shot 5000 ms after capture.
				clickTime = Integer.parseInt(txtSeekBar.getText().toString());
			}
		}
	}
	/**
	 * Applies a random filter from 0 to 20 through Image_effect, even for 0, which FilterClick
	 * instead maps to white balance, then shows its name and highlights its thumbnail.
	 */
	class RandomFilterClick implements OnClickListener
	{
		public void onClick(View v)
		{
			ibFilterRandom.setImageResource(R.drawable.selfie_camera_radom_filter);
			ibAlbum.setImageResource(R.drawable.selfie_camera_gallery);
			inRect.setImageResource(R.drawable.selfie_camera_rectangle);
			ibSquare.setImageResource(R.drawable.selfie_camera_square);
			ibTimer.setImageResource(R.drawable.selfie_camera_timer);

			randomEffects = getRandom(filterEffects);
			Image_effect(randomEffects);

			txtCameraGPU.setVisibility(View.VISIBLE);
			txtCameraGPU.setText(gpuFilterName[randomEffects]);
			txtCameraGPU.setTextSize(30);
			txtCameraGPU.postDelayed(new HideFilterName(), 5000);
			highlightThumbnail(randomEffects);
		}
		/**
		 * Hides the filter name 5 s after a random pick.
		 */
		class HideFilterName implements Runnable
		{

			@Override
			public void run() {

				txtCameraGPU.setVisibility(View.INVISIBLE);

			}
		}
	}
}
