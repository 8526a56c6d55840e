/*
 * Robolectric tests for the sticker editor Act_MakeUp. setUp runs AsyncTasks inline so face
 * detection fills the static Act_MakeUp.facePointLandMarks before any test. The pick helper taps a
 * tab and, if asked, one item of the bottom strip, then returns the stickers on the picture frame;
 * the tests check where stickers land against the landmarks and what the apply, close, done and
 * hair-colour steps do to the picture and the frame.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.Landmark;
import com.beltavex.adapter.base.StickerImageView;
import com.beltavex.adapter.base.TestPictures;
import com.beltavex.name.selfie.Act_Filters_SavePic;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MakeUpTest {
	private Act_MakeUp a;

	@Before
	public void setUp() throws Exception {
		// An executor that runs each task on the calling thread, so detection completes while the
		// activity is being built.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // face detection runs inline
		Intent i = new Intent().putExtra("imagePath", TestPictures.picture("face.jpg", 300, 400).getPath());
		a = Robolectric.buildActivity(Act_MakeUp.class, i).setup().get();
		ShadowLooper.idleMainLooper();
	}

	/** Taps the tab, then (if item >= 0) that item of the strip; returns the stickers on the picture. */
	private List<StickerImageView> pick(int tab, int item) {
		a.findViewById(tab).performClick();
		// Moves the looper on 100 ms so work the tab posts has run before the strip is read.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		if (item >= 0) {
			RecyclerView strip = a.findViewById(R.id.recycleMakeUpBottom);
			// The strip's laid-out child at that position, touched 9 pixels inside its top-left
			// corner in the strip's coordinates.
			View child = strip.getLayoutManager().findViewByPosition(item);
			float x = child.getX() + 9, y = child.getY() + 9;
			// The tap goes through the strip's touch dispatch rather than performClick on the
			// child.
			strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			strip.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x, y, 0));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		List<StickerImageView> stickers = new ArrayList<>();
		ViewGroup frame = a.findViewById(R.id.frameMakeUpBitmap);
		// Only StickerImageView children are collected, in the frame's child order; the picture
		// view and others are skipped.
		for (int k = 0; k < frame.getChildCount(); k++)
			if (frame.getChildAt(k) instanceof StickerImageView) stickers.add((StickerImageView) frame.getChildAt(k));
		return stickers;
	}

	@Test
	public void gogglesSitBetweenTheEyesThenApplyCloseAndSaveAndShare() {
		List<Landmark> m = Act_MakeUp.facePointLandMarks;
		StickerImageView g = pick(R.id.linMakeUpGoggles, 0).get(0);
		// The goggles' centre must lie within 2 pixels of the midpoint of inner eye corners 39 and
		// 42, at the height of point 36.
		assertEquals((m.get(39).getPosition().x + m.get(42).getPosition().x) / 2, (g.getLeft() + g.getRight()) / 2, 2);
		assertEquals(m.get(36).getPosition().y, (g.getTop() + g.getBottom()) / 2, 2);
		ImageView img = a.findViewById(R.id.imgMakeUpBitmap);
		Bitmap src = ((BitmapDrawable) img.getDrawable()).getBitmap();
		// A point between the left eye's corners 36 and 39, which lies under the goggles, sampled
		// before applying.
		int ex = (int) (m.get(36).getPosition().x + m.get(39).getPosition().x) / 2, ey = (int) m.get(36).getPosition().y;

		// Applying removes every sticker and draws it into the picture, so the sampled pixel
		// changes.
		assertTrue(pick(R.id.linMakeUpDone1, -1).isEmpty()); // apply: flattened into the picture
		Bitmap applied = ((BitmapDrawable) img.getDrawable()).getBitmap();
		assertNotEquals(src.getPixel(ex, ey), applied.getPixel(ex, ey));
		assertEquals(View.GONE, a.findViewById(R.id.relMakeUpBottom).getVisibility());
		// After applying, the goggles tab can be reopened and a new sticker placed.
		assertEquals(1, pick(R.id.linMakeUpGoggles, 1).size());
		assertTrue(pick(R.id.linMakeUpClose, -1).isEmpty()); // close: dropped, picture kept
		// Closing drops the sticker and leaves the very same bitmap object in place.
		assertSame(applied, ((BitmapDrawable) img.getDrawable()).getBitmap());

		pick(R.id.linMakeUpDone, -1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Act_Filters_SavePic.class.getName(), next.getComponent().getClassName());
		File saved = new File(next.getStringExtra("imagePath"));
		// The file sits in Global.FOLDER_NAME, so Act_Filters_SavePic keeps it as it is rather
		// than copying it.
		assertEquals(new File(Global.FOLDER_NAME), saved.getParentFile());
		assertEquals(applied.getPixel(ex, ey), BitmapFactory.decodeFile(saved.getPath()).getPixel(ex, ey));
	}

	@Test
	public void eyebrowsAndEarringsComeInPairsAtTheirLandmarks() {
		List<Landmark> m = Act_MakeUp.facePointLandMarks;
		List<StickerImageView> b = pick(R.id.linMakeUpEyeBrow, 0);
		assertEquals(2, b.size());
		for (int k = 0; k < 2; k++) { // over each eye (corners 36/39, 42/45), centred on its upper lid
			StickerImageView s = b.get(k);
			// k = 0 uses corners 36 and 39 with lid point 38; k = 1 uses 42, 45 and 44.
			assertEquals((m.get(36 + 6 * k).getPosition().x + m.get(39 + 6 * k).getPosition().x) / 2, (s.getLeft() + s.getRight()) / 2, 2);
			assertEquals(m.get(38 + 6 * k).getPosition().y, (s.getTop() + s.getBottom()) / 2, 2);
		}
		List<StickerImageView> e = pick(R.id.linMakeUpEaring, 0);
		assertEquals(2, e.size());
		for (int k = 0; k < 2; k++) { // hung at the jaw points 2 and 14, near the ears
			StickerImageView s = e.get(k);
			// Jaw landmark 2 for k = 0 and 14 for k = 1, from the index 2 + 12k.
			PointF ear = m.get(2 + 12 * k).getPosition();
			assertEquals(ear.x, (s.getLeft() + s.getRight()) / 2, 2);
			// The landmark's y must fall inside the sticker minus its padding, so the earring
			// visibly hangs at that point.
			assertTrue(ear.y > s.getTop() + s.getPaddingTop() && ear.y < s.getBottom() - s.getPaddingBottom());
		}
		// The two earrings may overlap only within their padding.
		assertTrue(e.get(0).getRight() < e.get(1).getLeft() + 2 * e.get(1).getPaddingLeft());
		pick(R.id.relMakeUpCloseDone, -1); // hide the strip, the pair stays on the frame
		// The crown tab leaves a single sticker, so the earring pair has been removed from the
		// frame.
		assertEquals(1, pick(R.id.linMakeUpHairCrown, 0).size()); // a single sticker replaces both
	}

	@Test
	public void hairColourNeedsAHairStyleThenRecoloursIt() {
		pick(R.id.linMakeUpHairFashion, -1);
		pick(R.id.linMakeUpHairColor, -1);
		// Choosing a colour before any hair style is on the frame only raises this toast.
		assertEquals("select hair pattern first", ShadowToast.getTextOfLatestToast());
		Bitmap style = pick(R.id.linMakeUpHairFashion, 0).get(0).getImageBitmap();
		// Samples the style's bitmap at half its width and a fifth of its height, before
		// recolouring.
		int x = style.getWidth() / 2, y = style.getHeight() / 5, before = style.getPixel(x, y);
		List<StickerImageView> h = pick(R.id.linMakeUpHairColor, 1);
		// Recolouring still leaves one hair sticker, and its bitmap differs at the sampled point.
		assertEquals(1, h.size());
		assertNotEquals(before, h.get(0).getImageBitmap().getPixel(x, y));
	}
}
