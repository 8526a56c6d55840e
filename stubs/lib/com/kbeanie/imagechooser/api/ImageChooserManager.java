// Stand-in for the image chooser library's ImageChooserManager: starts the system image picker and
// copies the picked image into its working folder (Global.BICHOOSER_FOLDER), then tells the listener.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.beltavex.adapter.base.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {
	private Activity activity;
	private int type;
	private String folder = Global.BICHOOSER_FOLDER;
	private ImageChooserListener listener;

	public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
		this.activity = activity;
		this.type = type;
	}

	public void setImageChooserListener(ImageChooserListener listener) {
		this.listener = listener;
	}

	/** Deletes the copies left in the working folder by earlier picks. */
	public void clearOldFiles() {
		File[] files = new File(folder).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}

	/** Starts the picker for result, with the chooser type as request code; returns the working folder. */
	public String choose() {
		new File(folder).mkdirs();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, type);
		return folder;
	}

	/** Restores the working folder that choose() returned, for a manager rebuilt after the activity's state was lost. */
	public void reinitialize(String path) {
		if (path != null) {
			folder = path;
		}
	}

	/** Takes the picker's result: copies the picked image and reports the copy, or the error. */
	public void submit(int requestCode, Intent data) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			listener.onError("No image was picked");
			return;
		}
		try {
			new File(folder).mkdirs();
			File copy = new File(folder, System.currentTimeMillis() + "." + extension(uri));
			InputStream in = activity.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(copy);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
			listener.onImageChosen(new ChosenImage(copy.getAbsolutePath()));
		} catch (Exception e) {
			listener.onError(e.toString());
		}
	}

	// The copy keeps the picked image's kind: from its mime type, else from its name, else jpg.
	private String extension(Uri uri) {
		String mimeType = activity.getContentResolver().getType(uri);
		if (mimeType != null && mimeType.startsWith("image/")) {
			return mimeType.substring(6);
		}
		String name = uri.getLastPathSegment();
		if (name != null && name.lastIndexOf('.') > 0) {
			return name.substring(name.lastIndexOf('.') + 1);
		}
		return "jpg";
	}
}
