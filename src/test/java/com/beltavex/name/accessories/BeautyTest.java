/*
 * Robolectric tests for the beauty editor Act_Beauty and the five tools it opens. setUp writes a
 * striped portrait, sends every AsyncTask to a paused executor, opens the editor, then runs the
 * queued work and idles the main looper, so face detection has finished before any test starts.
 * The tests read the static fields Act_Beauty.faceLandPoints, mRects and mFaceRects that detection
 * fills. The use helper drives one full round trip: tab click, the started tool, its control,
 * Done, the result checks, and the result handed back to the editor.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.beltavex.adapter.base.Face;
import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.Landmark;
import com.beltavex.adapter.base.TestPictures;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class BeautyTest {

	/**
	 * Holds AsyncTask work until runAll is called, so each test decides when background detection
	 * runs; setUp and the model test both drain it.
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	/**
	 * Intent with the striped picture's path; it is reused to open a second editor and to open
	 * tools directly.
	 */
	private Intent open;
	private Act_Beauty editor;

	@Before
	public void setUp() throws Exception {
		// A portrait with dark stripes, so smoothing and colour have something to change.
		File file = TestPictures.picture("face.png", 300, 400);
		// decodeFile returns an immutable bitmap, so a mutable ARGB_8888 copy is needed before a
		// Canvas can draw on it.
		Bitmap picture = BitmapFactory.decodeFile(file.getPath()).copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint();
		// Lines are 4 pixels wide in the default black paint, drawn every 14 rows: y = 0, 14, ...,
		// 392, which makes 29 stripes.
		paint.setStrokeWidth(4);
		for (int y = 0; y < 400; y += 14)
			new Canvas(picture).drawLine(0, y, 300, y, paint);
		// Overwrites the same file, so the imagePath extra points at the striped version.
		picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
		open = new Intent().putExtra("imagePath", file.getPath());
		// Must come before the activity is built, or the tasks started in onCreate would bypass
		// the paused executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		editor = Robolectric.buildActivity(Act_Beauty.class, open).setup().get();
		// runAll runs the background half of detection, and idling the looper then delivers its
		// main-thread completion.
		background.runAll();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void editorShowsThePictureAndFindsTheFace() {
		Bitmap main = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainBitmap)).getDrawable()).getBitmap();
		// The 300-pixel-wide file is displayed 320 wide, so the shown bitmap is a rescaled copy
		// and not the file as decoded.
		assertEquals(320, main.getWidth()); // the screen's width
		// Later tests index this list directly (2, 14, 30, 36 to 45, 51, 62), and those indexes
		// rely on exactly 68 points.
		assertEquals(68, Act_Beauty.faceLandPoints.size());
		Rect box = Act_Beauty.mRects;
		assertTrue(box.toString(), box.left >= 0 && box.top >= 0 && box.right <= main.getWidth()
				&& box.bottom <= main.getHeight() && box.width() > 0 && box.height() > 0);
		// Detection must close its progress dialog and raise no toast on a readable face.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editorSaysSoWhenTheModelCannotBeCopied() throws Exception {
		// setUp's editor has already copied the model into the files directory; delete() returning
		// true proves that.
		File model = new File(editor.getFilesDir(), "shape_detector.dat");
		assertTrue(model.delete());
		// A dangling link: the model is absent and the copy cannot be written.
		Files.createSymbolicLink(model.toPath(), Paths.get("/nonexistent/shape_detector.dat"));
		// A second editor on the same picture; its detection task queues on the same paused
		// executor and only runs at runAll.
		Robolectric.buildActivity(Act_Beauty.class, open).setup();
		background.runAll();
		ShadowLooper.idleMainLooper();
		assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
		// The static landmark list is left empty after the failure, so tests that read it would
		// find no points.
		assertTrue(Act_Beauty.faceLandPoints.isEmpty());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Taps the editor's tab, opens the tool with the intent it started, works the tool's control
	 * (second swatch of the strip, full seek bar, or a stroke over the face), taps Done, checks the
	 * result and that the picture changed in the given area (if any), then hands it back to the
	 * editor, which must show the returned picture.
	 */
	private void use(int tab, Class<? extends Activity> cls, int control, int image, int done, int code, Rect where) {
		// Reads the bitmap behind an ImageView; it serves both for the tool's image and for the
		// editor's main picture.
		Function<View, Bitmap> shown = v -> ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
		editor.findViewById(tab).performClick();
		// The tab has to start the tool for a result; the recorded intent both opens the tool and
		// later carries the result back.
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(cls.getName(), started.intent.getComponent().getClassName());
		Bitmap in = BitmapFactory.decodeFile(started.intent.getStringExtra("imagePath"));
		Activity tool = Robolectric.buildActivity(cls, started.intent).setup().get();
		// Immutable snapshot, because a tool may draw into the very bitmap it shows.
		Bitmap before = shown.apply(tool.findViewById(image)).copy(Bitmap.Config.ARGB_8888, false);
		View view = tool.findViewById(control);
		// With no area given, the face box still positions the touch, but the pixel count below is
		// skipped.
		Rect area = where == null ? Act_Beauty.mRects : where;
		if (view instanceof SeekBar) {
			((SeekBar) view).setProgress(((SeekBar) view).getMax());
		} else {
			// Default touch point is the area's centre in bitmap coordinates.
			float[] at = { area.centerX(), area.centerY() };
			if (view instanceof ViewGroup) {
				// For a colour strip, the second child (index 1) is tapped at its centre, in the
				// strip's own coordinates.
				View swatch = ((ViewGroup) view).getChildAt(1);
				at = new float[] { swatch.getX() + swatch.getWidth() / 2, swatch.getY() + swatch.getHeight() / 2 };
			} else {
				((ImageView) view).getImageMatrix().mapPoints(at);
			}
			// Three events 10 ms apart, each moved 3 pixels down and right: centre (150, 200)
			// gives (150, 200), (153, 203), (156, 206), so this is a short stroke rather than a
			// single tap.
			int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
			for (int i = 0; i < 3; i++)
				view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, actions[i], at[0] + 3 * i, at[1] + 3 * i, 0));
		}
		// The preview has to change before Done, which shows the control acts live.
		assertFalse("the control changed nothing", before.sameAs(shown.apply(tool.findViewById(image))));
		tool.findViewById(done).performClick();
		assertTrue(tool.isFinishing());
		// Each tool has its own result code: Lip 200, Eye 100, Blemish 300, Blur 400, White 500,
		// as passed by the tests below.
		assertEquals(code, shadowOf(tool).getResultCode());
		Intent data = shadowOf(tool).getResultIntent();
		// The result carries the edited picture as a file Uri; its path is decoded directly.
		Bitmap out = BitmapFactory.decodeFile(data.getData().getPath());
		assertEquals(in.getWidth(), out.getWidth());
		assertEquals(in.getHeight(), out.getHeight());
		int changed = 0;
		// Counts pixels whose summed absolute RGB difference exceeds 30; (100,100,100) against
		// (110,115,108) gives 10 + 15 + 8 = 33, which counts.
		for (int x = area.left; x < area.right; x++)
			for (int y = area.top; y < area.bottom; y++) {
				int a = in.getPixel(x, y), b = out.getPixel(x, y);
				if (Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
						+ Math.abs(Color.blue(a) - Color.blue(b)) > 30)
					changed++;
			}
		assertTrue(cls.getSimpleName() + " changed " + changed + " in " + area, where == null || changed > 10);
		// Hands the tool's result back as if it returned, then checks that the editor shows
		// exactly the returned pixels.
		shadowOf(editor).receiveResult(started.intent, code, data);
		assertTrue(out.sameAs(shown.apply(editor.findViewById(R.id.mainBitmap))));
	}

	@Test
	public void lipBlushAndFoundationColourTheirParts() {
		int[] tabs = { R.id.linMainColor, R.id.linMainBlush, R.id.linMainFoundation };
		// Midpoints of landmark pairs; pair 30/30 is the nose-tip point itself.
		int[][] marks = { { 51, 62 }, { 41, 2 }, { 30, 30 } }; // upper lip, cheek, nose tip
		for (int i = 0; i < 3; i++) {
			PointF a = Act_Beauty.faceLandPoints.get(marks[i][0]).getPosition();
			PointF b = Act_Beauty.faceLandPoints.get(marks[i][1]).getPosition();
			// The int cast truncates the sum before the division, and the 16-by-16 box is centred
			// on the resulting point.
			int x = (int) (a.x + b.x) / 2, y = (int) (a.y + b.y) / 2;
			// All three tabs open the same Act_Beauty_Lip class with result code 200; only the tab
			// differs.
			use(tabs[i], Act_Beauty_Lip.class, R.id.recycleLipColor, R.id.imgLipBitmap, R.id.linLipDone, 200,
					new Rect(x - 8, y - 8, x + 8, y + 8));
		}
	}

	@Test
	public void eyeToolColoursTheEyes() {
		// The eye tool uses the lip tool's view ids, but its own class and code 100, and is
		// checked over the whole face box.
		use(R.id.linMainEye, Act_Beauty_Eye.class, R.id.recycleLipColor, R.id.imgLipBitmap, R.id.linLipDone, 100, Act_Beauty.mRects);
	}

	@Test
	public void whitenToolReturnsThePaintedPicture() {
		// No pixel check: the host's GPU stand-in leaves the whitening layer unfiltered.
		use(R.id.linMainWhiten, Act_Beauty_White.class, R.id.mViewWhite2, R.id.mViewWhite2, R.id.linDoneWhite, 500, null);
	}

	@Test
	public void blurToolSmoothsTheFace() {
		// The seek bar is set to its maximum, the strongest smoothing it allows.
		use(R.id.linMainBlur1, Act_Beauty_Blur.class, R.id.seekBlur, R.id.imgBlurBitmap, R.id.linBlurDone, 400, Act_Beauty.mRects);
	}

	@Test
	public void blemishToolSmoothsATappedSpot() {
		int x = Act_Beauty.mRects.centerX(), y = Act_Beauty.mRects.centerY();
		use(R.id.linMainBlemish, Act_Beauty_Blemish.class, R.id.imgBlemishBitmap, R.id.imgBlemishBitmap,
				R.id.linBlemishDone, 300, new Rect(x - 8, y - 8, x + 8, y + 8));
	}

	@Test
	public void blemishTapsAddUpAndChangeOnlyTheirSpots() {
		// Opened straight on the striped file, without the editor.
		Activity tool = Robolectric.buildActivity(Act_Beauty_Blemish.class, open).setup().get();
		ImageView view = tool.findViewById(R.id.imgBlemishBitmap);
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		Bitmap before = shown.copy(Bitmap.Config.ARGB_8888, false);
		int[][] taps = { { 60, 100 }, { 200, 250 } };
		// Expected spot radius of 12 dp, in pixels for this device.
		int radius = Global.dpToPx(tool, 12);
		int[] changed = new int[2];
		for (int[] tap : taps) {
			// Taps are given in bitmap coordinates and mapped into the view.
			float[] at = { tap[0], tap[1] };
			view.getImageMatrix().mapPoints(at);
			// Down and up at the same point 9 ms apart make a tap, not a drag.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
			view.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, at[0], at[1], 0));
		}
		for (int px = 0; px < shown.getWidth(); px++)
			for (int py = 0; py < shown.getHeight(); py++) {
				if (shown.getPixel(px, py) == before.getPixel(px, py))
					continue;
				// The taps sit 140 pixels apart in x, so a changed pixel at x = 75 (15 from 60)
				// belongs to the first tap and one at x = 190 to the second.
				int k = Math.abs(px - taps[0][0]) < 50 ? 0 : 1;
				// Each changed pixel lies within the radius, plus one pixel of rounding slack, of
				// its own tap.
				assertTrue(px + "," + py, Math.hypot(px - taps[k][0], py - taps[k][1]) <= radius + 1);
				changed[k]++;
			}
		// Both spots must change, so a second tap adds to the first instead of replacing it.
		assertTrue(changed[0] > 10 && changed[1] > 10);
	}

	@Test
	public void backInAToolGivesNoResult() {
		for (Class<? extends Activity> cls : List.of(Act_Beauty_Lip.class, Act_Beauty_Eye.class,
				Act_Beauty_White.class, Act_Beauty_Blur.class, Act_Beauty_Blemish.class)) {
			Activity tool = Robolectric.buildActivity(cls, open).setup().get();
			// Back has to finish the tool with result code 0, RESULT_CANCELED, which means no
			// result for the editor.
			tool.onBackPressed();
			assertTrue(tool.isFinishing());
			assertEquals(cls.getSimpleName(), 0, shadowOf(tool).getResultCode());
		}
	}

	@Test
	public void faceSlicesFollowTheLandmarks() {
		// The face is rebuilt from the editor's static detection output, and its box must equal
		// mRects.
		Face face = new Face(Act_Beauty.faceLandPoints, Act_Beauty.mFaceRects);
		assertEquals(Act_Beauty.mRects, face.getFaceRect());
		for (List<Landmark> eye : List.of(face.getLeftEyeLandmarks(), face.getRightEyeLandmarks())) {
			assertEquals(6, eye.size());
			PointF[] p = new PointF[6];
			for (int i = 0; i < 6; i++)
				p[i] = eye.get(i).getPosition();
			// corner, upper lid left to right, other corner, lower lid back
			assertTrue(p[0].x < p[1].x && p[1].x < p[2].x && p[2].x < p[3].x && p[3].x > p[4].x
					&& p[4].x > p[5].x && p[5].x > p[0].x);
			// y grows downward, so upper-lid points 1 and 2 sit above the lower-lid points 5 and 4
			// that face them.
			assertTrue(p[1].y < p[5].y && p[2].y < p[4].y);
		}
		// Act_MakeUp centres between the left eye's [3] and the right eye's [0]
		assertTrue(face.getLeftEyeLandmarks().get(3).getPosition().x < face.getRightEyeLandmarks().get(0).getPosition().x);
		// On each side, point 1 is higher than point 0, and both left points lie left of their
		// right counterparts.
		List<Landmark> left = face.getLeftSlimLandmarks(), right = face.getRightSlimLandmarks();
		for (List<Landmark> side : List.of(left, right))
			assertTrue(side.get(1).getPosition().y < side.get(0).getPosition().y);
		for (int i = 0; i < 2; i++)
			assertTrue(left.get(i).getPosition().x < right.get(i).getPosition().x);
	}
}
