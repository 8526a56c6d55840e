/*
 * Tests SplashScreen's start button, its permission-denial dialog and its back handling, plus both
 * buttons of Act_Exit. The start tap requests camera and storage permissions until they are
 * granted, and then opens Act_Option. A denied result shows a dialog whose done button opens the
 * app's system settings page. Back opens Act_Exit when a network is active, and asks for
 * confirmation when none is.
 */
package com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.beltavex.name.accessories.Act_Option;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private SplashScreen splash() {
		return Robolectric.buildActivity(SplashScreen.class).setup().get();
	}

	@Test
	public void tapAsksForCameraAndStorageThenGrantedTapOpensHome() {
		SplashScreen splash = splash();
		ShadowActivity shadow = shadowOf(splash);
		splash.findViewById(R.id.slash_app_start).performClick();
		ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
		// 123 is the request code the splash passes with its permission request.
		assertEquals(123, request.requestCode);
		assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
				Arrays.asList(request.requestedPermissions));
		// Cleared so the check after granting sees only what the second tap starts.
		shadow.clearNextStartedActivities();

		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		splash.findViewById(R.id.slash_app_start).performClick();
		assertEquals(Act_Option.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void denialShowsThePermissionDialogWhoseDoneOpensSettings() {
		SplashScreen splash = splash();
		// A single denied permission in the result is enough to bring up the dialog.
		splash.onRequestPermissionsResult(123, new String[] { Manifest.permission.CAMERA },
				new int[] { PackageManager.PERMISSION_DENIED });
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
		Intent settings = shadowOf(splash).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		// The data's scheme-specific part must be the app's own package name, which picks out its
		// details page.
		assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());
	}

	@Test
	public void backOpensTheExitScreenOnline() {
		SplashScreen splash = splash();
		// Robolectric reports a connected network by default, so back takes the online path here.
		splash.onBackPressed();
		assertEquals(Act_Exit.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backAsksToConfirmOffline() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the screen takes the offline path.
		shadowOf(manager).setActiveNetworkInfo(null);
		SplashScreen splash = splash();
		splash.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to Exit ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the positive button's handling run before finishing is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void exitScreenExitsOrGoesBackToTheSplash() {
		ActivityController<Act_Exit> controller = Robolectric.buildActivity(Act_Exit.class).setup();
		Act_Exit exit = controller.get();
		exit.findViewById(R.id.btnExitNo).performClick();
		assertEquals(SplashScreen.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
		assertTrue(exit.isFinishing());

		// A second instance is needed, because the first has already finished after the No button.
		Act_Exit again = Robolectric.buildActivity(Act_Exit.class).setup().get();
		again.findViewById(R.id.btnExitYes).performClick();
		assertTrue(again.isFinishing());
	}
}
