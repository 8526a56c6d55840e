/*
 * Checks that ScanFile.removeAllSelected deletes a folder's image files only when their extension
 * is all lower or all upper case, and leaves other files and subfolders in place.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.assertEquals;

import com.beltavex.adapter.base.TestPictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanFileTest {

	@Test
	public void removeAllSelectedDeletesOnlyAllLowerOrAllUpperImageExtensions() throws Exception {
		TestPictures.mediaStore();
		File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album");
		new File(folder, "sub").mkdirs();
		// c.Jpg has a mixed-case extension and d.txt is not an image, so both must survive;
		// sub/e.jpg shows the scan does not descend into subfolders.
		for (String name : new String[] { "a.jpg", "b.PNG", "c.Jpg", "d.txt", "sub/e.jpg" })
			new File(folder, name).createNewFile();
		new ScanFile(RuntimeEnvironment.getApplication()).removeAllSelected(folder);
		String[] left = folder.list();
		Arrays.sort(left);
		assertEquals(Arrays.asList("c.Jpg", "d.txt", "sub"), Arrays.asList(left));
		assertEquals(1, new File(folder, "sub").list().length);
	}
}
