/*
 * Exercises Act_Camera against Robolectric's camera, with chosen lists of supported sizes. It
 * covers the filter picker, the countdown timer, the square frame, capture handing off to
 * Act_Camera_Preview and the size selection rules. It also covers the gallery path through
 * Act_Filters to Act_Beauty and releasing the orientation listener. camera() registers a back and
 * a front camera, writes the preview and picture size lists into each one's parameters, then
 * starts the activity. Each test then clicks views by id and inspects started intents, files in
 * Global.FOLDER_NAME and the parameters the screen applied.
 */
package com.beltavex.name.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.TestPictures;
import com.beltavex.name.accessories.Act_Beauty;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	/** Back and front cameras with these preview and picture sizes and continuous focus; opens the camera screen. */
	private Act_Camera camera(String previews, String pictures) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			// facing takes the loop index, so id 0 is CAMERA_FACING_BACK and id 1 is
			// CAMERA_FACING_FRONT.
			info.facing = id;
			ShadowCamera.addCameraInfo(id, info);
			Camera camera = Camera.open(id);
			Camera.Parameters params = camera.getParameters();
			// These raw keys hold comma-separated WxH lists, which getSupportedPreviewSizes and
			// getSupportedPictureSizes parse.
			params.set("preview-size-values", previews);
			params.set("picture-size-values", pictures);
			shadowOf(params).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(params);
			// Released so that the activity can open the same camera itself.
			camera.release();
		}
		Act_Camera activity = Robolectric.buildActivity(Act_Camera.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void filtersTimerSquareFrameAndCaptureOpenThePreview() {
		Act_Camera a = camera("320x240,640x480", "320x240,640x480,800x600");
		TextView name = a.findViewById(R.id.txtCameraGPU);
		// Cleared so the lookup below can only find the name that the filter button writes.
		name.setText("");
		a.findViewById(R.id.ibFilter).performClick();
		// The filter button picks a random filter and shows its name. That name's index in
		// gpuFilterName is also the id of its item, whose background must turn black to mark it
		// selected.
		int random = Arrays.asList(a.gpuFilterName).indexOf(name.getText().toString());
		assertEquals(Color.BLACK, ((ColorDrawable) a.findViewById(random).getBackground()).getColor());
		a.findViewById(R.id.ibEdit).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.linHSCFilter).getVisibility());
		// View id 19 is the item the test expects to select the grayscale filter.
		a.findViewById(19).performClick();
		assertEquals("GRAYSCALE", name.getText().toString());
		// Back first closes the open filter panel instead of leaving the screen.
		a.onBackPressed();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.linHSCFilter).getVisibility());
		assertFalse(a.isFinishing());

		a.findViewById(R.id.ibTimer).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.linSeekBarTime).getVisibility());
		((SeekBar) a.findViewById(R.id.seekBarCameraTime)).setProgress(2);
		TextView count = a.findViewById(R.id.txtCameraCountDown);
		assertEquals("2", count.getText().toString());

		a.findViewById(R.id.ibPhotoRectangle).performClick();
		View frame = a.findViewById(R.id.relativeCamera), bar = a.findViewById(R.id.mView1);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.mView2).getVisibility());
		// Each bar takes half the height left over after a square as wide as the frame; a 480
		// high, 320 wide frame would give 80 per bar.
		assertEquals((frame.getHeight() - frame.getWidth()) / 2, bar.getLayoutParams().height);
		assertTrue(bar.getLayoutParams().height > 0);

		count.setText("");
		ShadowChoreographer.setPaused(true); // holds the countdown's fades, which the host would play at once
		a.findViewById(R.id.ibCapture).performClick();
		// After 1.9 s with frames held, the count still reads 2 and nothing has started. Once
		// frames run again, another 0.2 s finishes the countdown and the capture.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertEquals("2", count.getText().toString());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		ShadowChoreographer.setPaused(false);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals("", count.getText().toString());
		Intent preview = shadowOf(a).getNextStartedActivity();
		assertEquals(Act_Camera_Preview.class.getName(), preview.getComponent().getClassName());
		String file = preview.getStringExtra("file_cap");
		assertEquals(Global.FOLDER_NAME + "temp.jpg", file);
		// The saved capture is as wide as the picture size the screen chose, 800x600 with this
		// list.
		assertEquals(800, BitmapFactory.decodeFile(file).getWidth());
		// flag 1 records that the square frame was on when the picture was taken.
		assertEquals(1, preview.getIntExtra("flag", 0));
		assertEquals(ShadowCamera.getLastOpenedCameraId(), preview.getIntExtra("cameraId", -1));
		assertTrue(preview.hasExtra("rotation"));
		// The grayscale choice stays in the static gpuImageFilter even after the screen finishes.
		assertTrue(Act_Camera.gpuImageFilter instanceof GPUImageGrayscaleFilter);
		assertTrue(a.isFinishing());
	}

	@Test
	public void previewSizeMatchesTheRatioElseTheHeightAndPictureSizeIs43Within1280ElseTheFirst() {
		// First case: 800x600 is the only 4:3 preview, and 1280x960 is the picture chosen among
		// the 4:3 sizes no wider than 1280. Second case: 1600x1200 is 4:3 but wider than 1280, so
		// the first picture size, 1920x1080, is kept, and the preview becomes 1280x720.
		String[][] cases = { { "720x480,800x600,1280x720", "1920x1440,1280x720,1024x768,1280x960", "800x600", "1280x960" },
				{ "1920x1080,1280x720", "1920x1080,1600x1200", "1280x720", "1920x1080" } };
		for (String[] c : cases) {
			camera(c[0], c[1]);
			// Reopening the last opened camera reads back the parameters the screen applied.
			Camera.Parameters chosen = Camera.open(ShadowCamera.getLastOpenedCameraId()).getParameters();
			assertEquals(c[2], chosen.get("preview-size"));
			assertEquals(c[3], chosen.get("picture-size"));
		}
	}

	@Test
	public void galleryPickOpensFiltersWhoseDoneSavesAndOpensTheBeautyEditor() throws Exception {
		Act_Camera a = camera("640x480", "640x480");
		a.findViewById(R.id.ibGallery).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// 291 is the request code the screen passes with the gallery pick.
		assertEquals(291, pick.requestCode);
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(TestPictures.picture("face.jpg", 300, 400))));
		ShadowLooper.idleMainLooper();
		Intent filters = shadowOf(a).getNextStartedActivity();
		assertEquals(Act_Filters.class.getName(), filters.getComponent().getClassName());
		// The path handed to Act_Filters must point to a file that exists.
		assertTrue(new File(filters.getStringExtra("imagePath")).exists());
		a.onBackPressed();
		assertTrue(a.isFinishing());

		Act_Filters f = Robolectric.buildActivity(Act_Filters.class, filters).setup().get();
		f.findViewById(19).performClick();
		assertEquals("GRAYSCALE", ((TextView) f.findViewById(R.id.txtCameraGPU)).getText().toString());
		// Runs the save task inline, so the started activity can be read right after idling.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		f.findViewById(R.id.linHeaderGPUDone).performClick();
		ShadowLooper.idleMainLooper();
		Intent beauty = shadowOf(f).getNextStartedActivity();
		assertEquals(Act_Beauty.class.getName(), beauty.getComponent().getClassName());
		File saved = new File(beauty.getStringExtra("imagePath"));
		assertTrue(saved.exists());
		assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);
	}

	@Test
	public void leavingTheCameraStopsItsOrientationListener() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Adds an accelerometer, so that there is a sensor for the screen to listen to.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<Act_Camera> screen = Robolectric.buildActivity(Act_Camera.class).setup();
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		// After the full teardown, the sensor manager must have no listener left.
		screen.pause().stop().destroy();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}
}
