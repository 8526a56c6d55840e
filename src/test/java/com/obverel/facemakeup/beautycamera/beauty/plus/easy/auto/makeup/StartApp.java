/*
 * start looks up the launcher through the package manager instead of naming a class, so it follows
 * whatever the manifest declares. The activity is set up and the main looper drained before
 * drawing, so posted startup work has run. printTexts walks the decor view depth first and prints
 * each shown, non-empty TextView in tree order.
 */
package com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

// The start: launches the manifest's launcher activity under Robolectric, draws its window into
// target/start.png and prints the file's path and the screen's texts. Run by the README's start command.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolves the MAIN/LAUNCHER entry that the manifest declares for this package.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		ShadowLooper.idleMainLooper();

		View root = activity.getWindow().getDecorView();
		// The decor view's laid-out size sets the bitmap size; a zero width or height would make
		// createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is resolved against the working directory, so the file lands under target where
		// the test runs.
		File png = new File("target/start.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(png);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		System.out.println("Started " + launcher.getName());
		System.out.println("Screen drawn to " + png);
		printTexts(root);
	}

	private static void printTexts(View view) {
		// isShown also requires every ancestor to be visible, so text inside hidden containers is
		// skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		// Children are visited in index order, which keeps the printed texts in depth-first tree
		// order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
