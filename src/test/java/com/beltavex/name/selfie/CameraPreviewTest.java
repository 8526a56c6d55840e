/*
 * Drives Act_Camera_Preview with a capture handed over the way the camera screen sends it, then
 * checks the picture it saves. The checks cover its orientation for each rotation range, the
 * mirrored result for camera 1 and the centred square crop when flag is 1. They also cover what
 * the rotate, edit and delete buttons do to the files and screens. preview writes a 200x100 JPEG
 * with a dark top-left block to the capture path, launches the activity with the intent extras,
 * and drains the main looper so saving has finished before any check runs.
 */
package com.beltavex.name.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.TestPictures;
import com.beltavex.name.accessories.Act_Beauty;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {

	/**
	 * The fixed capture path; the preview must delete this file once the picture is sent to
	 * editing or discarded.
	 */
	private static final String CAPTURE = Global.FOLDER_NAME + "temp.jpg";

	/** A 200x100 capture, white with a black top-left quarter block, shown as Act_Camera sends it. */
	private Act_Camera_Preview preview(int rotation, int cameraId, int flag) throws Exception {
		TestPictures.mediaStore();
		// Runs AsyncTasks inline on the calling thread, so the saved file already exists when
		// setup returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Bitmap shot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.WHITE);
		// Paint's default fill is black, so this darkens the block spanning the left quarter of
		// the width and top quarter of the height, which the corner checks look for.
		new android.graphics.Canvas(shot).drawRect(0, 0, 50, 25, new Paint());
		new File(Global.FOLDER_NAME).mkdirs();
		FileOutputStream out = new FileOutputStream(CAPTURE);
		shot.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Camera_Preview.class)
				.putExtra("file_cap", CAPTURE).putExtra("flag", flag).putExtra("rotation", rotation).putExtra("cameraId", cameraId);
		Act_Camera_Preview a = Robolectric.buildActivity(Act_Camera_Preview.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	@Test
	public void savesTheTurnedCaptureRotatesItAndEditsOrDeletesIt() throws Exception {
		Act_Camera_Preview a = preview(0, 0, 0);
		// savedFileName is the base name, without extension, of the picture the preview wrote into
		// the app folder.
		String saved = Global.FOLDER_NAME + a.savedFileName + ".jpg";
		Bitmap photo = BitmapFactory.decodeFile(saved);
		// Rotation 0 on camera 0 turns the 200x100 landscape capture into a portrait picture.
		assertTrue(photo.getHeight() > photo.getWidth());
		a.findViewById(R.id.linCameraRotate).performClick();
		Bitmap turned = BitmapFactory.decodeFile(saved);
		// Pressing rotate rewrites the same file turned a quarter, so its width and height swap.
		assertEquals(photo.getWidth(), turned.getHeight());
		assertEquals(photo.getHeight(), turned.getWidth());
		a.findViewById(R.id.linCameraEdit).performClick();
		Intent beauty = shadowOf(a).getNextStartedActivity();
		assertEquals(Act_Beauty.class.getName(), beauty.getComponent().getClassName());
		assertEquals(saved, beauty.getStringExtra("imagePath"));
		assertTrue(new File(saved).exists());
		assertFalse(new File(CAPTURE).exists());

		// A fresh preview for the delete path, because the edit path already removed the capture.
		a = preview(0, 0, 0);
		a.findViewById(R.id.linCameraDelete).performClick();
		assertFalse(new File(CAPTURE).exists());
		assertEquals(Act_Camera.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void rotationRangesCameraMirrorAndCentredSquareCrop() throws Exception {
		// rotation, cameraId, flag -> shape (-1 portrait, 0 square, 1 landscape), dark corner (0 TL, 1 TR, 2 BL, 3 BR, -1 none)
		int[][] cases = { { 45, 0, 0, -1, 1 }, { 46, 0, 0, 1, 3 }, { 135, 0, 0, 1, 3 }, { 136, 0, 0, -1, 2 },
				{ 225, 0, 0, -1, 2 }, { 226, 0, 0, 1, 0 }, { 315, 0, 0, 1, 0 }, { 316, 0, 0, -1, 1 },
				{ 0, 1, 0, -1, 3 }, { 90, 1, 0, 1, 2 }, { 0, 0, 1, 0, -1 }, { 226, 0, 1, 0, -1 } };
		// Each case checks the sign of width minus height, then samples points at 10% and 90% of
		// each side. Only the expected corner may read dark (red below 128), and with -1 none may.
		// For example, rotation 46 gives landscape with the block bottom right, while 45 gives
		// portrait with it top right; 135/136, 225/226 and 315/316 likewise sit on either side of
		// a range boundary.
		for (int[] c : cases) {
			Bitmap out = BitmapFactory.decodeFile(Global.FOLDER_NAME + preview(c[0], c[1], c[2]).savedFileName + ".jpg");
			int w = out.getWidth(), h = out.getHeight();
			assertEquals(Arrays.toString(c), c[3], Integer.signum(w - h));
			for (int k = 0; k < 4; k++) {
				int pixel = out.getPixel(k % 2 == 0 ? w / 10 : w * 9 / 10, k < 2 ? h / 10 : h * 9 / 10);
				assertEquals(Arrays.toString(c) + k, k == c[4], Color.red(pixel) < 128);
			}
		}
	}
}
