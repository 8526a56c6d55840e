/*
 * Tests Live_Service's wallpaper engines and the star animation they share through the static
 * Global.stars list. setUp clears the list, creates the service and one engine, and gives that
 * engine a 200x300 surface, after which the list holds stars. The tests then step the main looper
 * to run frames, touch the engine and draw a scene into a bitmap. They also call updateStars
 * directly to trace single steps of growing and shrinking.
 */
package com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import com.beltavex.adapter.base.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
	private Live_Service service;
	private Live_Service.CubeEngine engine;

	@Before
	public void setUp() {
		// The star list is static and outlives each test, so it is emptied before the engine fills
		// it again.
		Global.stars.clear();
		service = Robolectric.setupService(Live_Service.class);
		engine = (Live_Service.CubeEngine) service.onCreateEngine();
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 200, 300);
	}

	@Test
	public void framesAdvanceTheStarsAndATouchDrawsAStarWhereTouched() {
		Live_Class first = Global.stars.get(0);
		engine.onVisibilityChanged(true);
		ShadowLooper.idleMainLooper();
		// The first frame brings the first star's scale to 0.82, and each 40 ms frame after that
		// adds 0.02.
		assertEquals(0.82f, first.scale, 1e-4);
		ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
		assertEquals(0.84f, first.scale, 1e-4);
		engine.onVisibilityChanged(false);
		// While hidden the engine runs no frames, so 400 ms later the scale has not moved.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertEquals(0.84f, first.scale, 1e-4);

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 70, 0));
		assertEquals(0.86f, first.scale, 1e-4); // the touch wakes the loop
		Bitmap frame = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
		engine.drawScene(new Canvas(frame)); // the surface gives no canvas here
		Live_Class moved = null;
		for (Live_Class star : Global.stars)
			if (star.left == 50 && star.top == 70) moved = star;
		assertEquals(1f, moved.scale, 0);
		assertEquals(255, moved.alpha);
		// Drawn at full scale from its left and top, bitmap pixel (24, 24) lands at frame pixel
		// (74, 94), which must differ from the untouched area at (150, 20).
		assertEquals(moved.bitmap.getPixel(24, 24), frame.getPixel(74, 94));
		assertNotEquals(frame.getPixel(74, 94), frame.getPixel(150, 20));
	}

	@Test
	public void aPreviewEngineSharesTheFifteenStarsAndHidingItLeavesTheOtherRunning() {
		Live_Service.CubeEngine preview = (Live_Service.CubeEngine) service.onCreateEngine();
		preview.onSurfaceChanged(preview.getSurfaceHolder(), PixelFormat.RGBA_8888, 200, 300);
		// The second engine adds no stars, so both engines share the same fifteen.
		assertEquals(15, Global.stars.size());
		Live_Class first = Global.stars.get(0);
		engine.onVisibilityChanged(true);
		preview.onVisibilityChanged(true);
		ShadowLooper.idleMainLooper();
		// Hiding the preview engine must not stop the visible engine's frames.
		preview.onVisibilityChanged(false);
		float speed = first.scale;
		ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
		assertTrue(first.scale > speed);
	}

	@Test
	public void starsGrowToTheTopShrinkAndReappearElsewhereWhileTheirAlphaSwings() {
		// Positions of 5000 lie outside the 200x300 surface, so a fresh placement shows up as left
		// below 200 and top below 300.
		Live_Class grow = new Live_Class(null, 5000, 5000, 0.95f, 1000, 249), shrink = new Live_Class(null, 5000, 5000, 0.02f, 1000, 51);
		shrink.shrinking = shrink.fading = true;
		Global.stars.clear();
		Global.stars.add(grow);
		Global.stars.add(shrink);
		// One step takes grow to scale 0.97 and alpha 250, which flips it to shrinking and fading
		// while its position and angle stay. It takes shrink to scale 0, which resets it to
		// growing with alpha 50, an angle below 350 and a new spot.
		service.updateStars(null);
		assertEquals(0.97f, grow.scale, 1e-4);
		assertTrue(grow.shrinking && grow.fading && grow.alpha == 250 && grow.left == 5000 && grow.angle == 1000);
		assertEquals(0f, shrink.scale, 1e-4);
		assertFalse(shrink.shrinking || shrink.fading || shrink.alpha != 50);
		assertTrue(shrink.angle < 350 && shrink.left < 200 && shrink.top < 300);
		// The next step moves both back by 0.02 in scale and by 1 in alpha.
		service.updateStars(null);
		assertEquals(0.95f, grow.scale, 1e-4);
		assertEquals(249, grow.alpha);
		assertEquals(0.02f, shrink.scale, 1e-4);
		assertEquals(51, shrink.alpha);
	}
}
