/*
 * Robolectric tests for the home screen Act_Option: the screens its buttons open, the photo-pick
 * flow and its refusals, the live-wallpaper request, the cleanup on Back and the permission
 * dialog. setUp grants camera and storage permissions and registers an empty media store before
 * building the activity. The buttons are public handlers taking a View, so the tests call them
 * directly; started intents are taken from the activity's shadow queues.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.TestPictures;
import com.beltavex.name.creation.MyPhotos;
import com.beltavex.name.selfie.Act_Camera;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.Live_Service;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private Act_Option home;
	private ShadowActivity shadow;

	@Before
	public void setUp() {
		// Granted up front so the screen never stops to ask for permissions during a test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Registered before the activity is built, so any media-store query returns an empty
		// cursor instead of failing.
		TestPictures.mediaStore();
		home = Robolectric.buildActivity(Act_Option.class).setup().get();
		shadow = shadowOf(home);
	}

	private View tap() {
		// The handlers only need some View; the content root serves.
		return home.findViewById(android.R.id.content);
	}

	private String started() {
		// Each call removes one intent from the shadow's queue, so calls must follow the order in
		// which the screen starts activities.
		return shadow.getNextStartedActivity().getComponent().getClassName();
	}

	/** Plays the system picker: answers the chooser's request with the given file. */
	private void pick(File picture) {
		// A for-result start appears in both shadow queues, so the plain queue is drained here too
		// and the request's own action is checked as GET_CONTENT.
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivity().getAction());
		// Answers with RESULT_OK and a file Uri, as a gallery app would.
		shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	@Test
	public void cameraAndCreationOpenTheirScreens() {
		home.BeautyCamera(tap());
		assertEquals(Act_Camera.class.getName(), started());
		home.Creation(tap());
		assertEquals(MyPhotos.class.getName(), started());
	}

	@Test
	public void beautyAndMakeupPickAPhotoAndOpenTheirEditorOnACopy() throws Exception {
		File photo = TestPictures.picture("face.jpg", 300, 400);
		home.Beauty(tap());
		pick(photo);
		Intent beauty = shadow.getNextStartedActivity();
		assertEquals(Act_Beauty.class.getName(), beauty.getComponent().getClassName());
		String copy = beauty.getStringExtra("imagePath");
		// The editor gets a copy inside Global.BICHOOSER_FOLDER, the same length as the picked
		// file.
		assertTrue(copy.startsWith(Global.BICHOOSER_FOLDER));
		assertEquals(photo.length(), new File(copy).length());

		// Moves the clock on so the next button tap is not ignored as coming too soon after the
		// first.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the tap lock
		home.Makeup(tap());
		pick(photo);
		assertEquals(Act_MakeUp.class.getName(), started());
	}

	@Test
	public void gifAndUnreadablePicksAreRefused() throws Exception {
		home.Beauty(tap());
		// TestPictures writes every non-.png name as JPEG, so this refusal rests on the .gif name
		// and not on the bytes.
		pick(TestPictures.picture("moving.gif", 50, 50));
		assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());
		// A zero-byte file that cannot be decoded as a picture.
		File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
		new java.io.FileOutputStream(broken).close();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		home.Beauty(tap());
		pick(broken);
		// The broken pick starts no activity at all.
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void liveWallpaperButtonOpensThePreviewOfTheStars() {
		home.Bodyshape(tap());
		// The live-wallpaper button starts a for-result request that names Live_Service as the
		// wallpaper to preview.
		Intent intent = shadow.getNextStartedActivityForResult().intent;
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		ComponentName wallpaper = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(Live_Service.class.getName(), wallpaper.getClassName());
	}

	@Test
	public void backClearsTheChooserFolder() throws Exception {
		home.Beauty(tap());
		pick(TestPictures.picture("face.jpg", 100, 100));
		assertTrue(new File(Global.BICHOOSER_FOLDER).list().length > 0);
		home.onBackPressed();
		// Back deletes the folder itself, not just its files, and finishes the screen.
		assertFalse(new File(Global.BICHOOSER_FOLDER).exists());
		assertTrue(home.isFinishing());
	}

	@Test
	public void deniedPermissionShowsTheDialog() {
		// Request code 555 with a grant result of -1, which is PackageManager.PERMISSION_DENIED.
		home.onRequestPermissionsResult(555, new String[] { Manifest.permission.CAMERA }, new int[] { -1 });
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnLater).isShown());
	}
}
