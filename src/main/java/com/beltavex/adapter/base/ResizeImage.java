package com.beltavex.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class ResizeImage {

	/**
	 * Decodes the file and scales it to the given width, keeping its ratio. Returns null when the
	 * file cannot be decoded.
	 */
	public Bitmap getScaledBitamp(String path, int width) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		int height = Math.round(bitmap.getHeight() * (float) width
				/ bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Writes the bitmap as a JPEG with a time-stamped name into the folder (made when missing)
	 * and returns the file's path, even when writing failed.
	 */
	public String saveBitmap(Context context, String folder, Bitmap bitmap) {
		new File(folder).mkdirs();
		File file = new File(folder, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}
}
