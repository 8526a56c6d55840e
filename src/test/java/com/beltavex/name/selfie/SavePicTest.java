/*
 * Tests the saved-picture screens. Act_Filters_SavePic keeps one copy of the edited picture in
 * Global.FOLDER_NAME, shares it through a content URI and returns to Act_Option. MyPhotos lists
 * that folder's image files newest first and opens the tapped one in Act_Filters_SavePic. Each
 * test starts from an emptied folder, and bytes are compared to prove the kept and shared copies
 * match the source exactly.
 */
package com.beltavex.name.selfie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.TestPictures;
import com.beltavex.name.accessories.Act_Option;
import com.beltavex.name.creation.MyPhotos;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavePicTest {
	/**
	 * The folder that the save screen writes into and MyPhotos reads from.
	 */
	private final File folder = new File(Global.FOLDER_NAME);

	@Before
	public void emptyTheFolder() { // Global's folders keep the first test's storage; the file provider must see it
		ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().toPath());
		File[] old = folder.listFiles();
		// Only files directly inside are removed; when the folder does not exist yet, listFiles
		// returns null and the loop does nothing.
		for (int i = 0; old != null && i < old.length; i++) old[i].delete();
	}

	private Activity open(File picture) {
		return Robolectric.buildActivity(Act_Filters_SavePic.class, new Intent().putExtra("imagePath", picture.getPath())).setup().get();
	}

	@Test
	public void keepsOneCopyInTheSavedFolderSharesItThroughAContentUriAndGoesHome() throws Exception {
		File picture = TestPictures.picture("edited.jpg", 60, 80);
		byte[] bytes = Files.readAllBytes(picture.toPath());
		Activity save = open(picture);
		File[] kept = folder.listFiles();
		assertEquals(1, kept.length);
		assertArrayEquals(bytes, Files.readAllBytes(kept[0].toPath()));
		// Opening the kept copy itself must not add a second file to the folder.
		open(kept[0]);
		assertEquals(1, folder.listFiles().length);

		save.findViewById(R.id.btnSavePicShare).performClick();
		Intent chooser = shadowOf(save).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		// One spare byte lets a single read show the stream ends at the picture's length instead
		// of filling the buffer.
		byte[] shared = new byte[bytes.length + 1];
		assertEquals(bytes.length, save.getContentResolver().openInputStream(stream).read(shared));
		assertArrayEquals(bytes, Arrays.copyOf(shared, bytes.length));

		save.findViewById(R.id.btnSavePicHome).performClick();
		assertEquals(Act_Option.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
		assertTrue(save.isFinishing());
	}

	@Test
	public void myPhotosListsTheSavedPicturesNewestFirstAndOpensTheTappedOne() throws Exception {
		folder.mkdirs();
		// notes.txt must be left out as a non-image, while the upper-case .PNG and the .jpeg
		// extension must both be listed.
		String[] names = { "old.jpg", "new.PNG", "notes.txt", "mid.jpeg" };
		for (int i = 0; i < names.length; i++) {
			File f = new File(folder, names[i]);
			Files.copy(TestPictures.picture("p.jpg", 30, 40).toPath(), f.toPath());
			// Times of 1, 3, 4 and 2 million ms make notes.txt the newest, so the order new.PNG,
			// mid.jpeg, old.jpg proves it was skipped rather than sorted last.
			f.setLastModified(1_000_000L * (new int[] { 1, 3, 4, 2 })[i]);
		}
		MyPhotos photos = Robolectric.buildActivity(MyPhotos.class).setup().get();
		GridView grid = photos.findViewById(R.id.gridMyPhotos);
		assertEquals(3, grid.getAdapter().getCount());
		for (int i = 0; i < 3; i++)
			assertEquals(new String[] { "new.PNG", "mid.jpeg", "old.jpg" }[i], ((File) grid.getAdapter().getItem(i)).getName());
		// Position 1 holds mid.jpeg, the second newest picture.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent open = shadowOf(photos).getNextStartedActivity();
		assertEquals(Act_Filters_SavePic.class.getName(), open.getComponent().getClassName());
		assertEquals(new File(folder, "mid.jpeg").getPath(), open.getStringExtra("imagePath"));
	}
}
