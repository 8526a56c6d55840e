/*
 * Lists the image files of Global.FOLDER_NAME in a grid through one shared photos list. onResume
 * rebuilds and sorts the list and notifies the adapter. PhotoAdapter reads the same list for its
 * count, items and thumbnails, and the click handler reads it for the tapped file's path. The
 * grid's empty view shows when the folder holds no images or does not exist.
 */
package com.beltavex.name.creation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.beltavex.adapter.base.Global;
import com.beltavex.name.selfie.Act_Filters_SavePic;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The photos saved in Global.FOLDER_NAME, newest first, as a grid of thumbnails. A tap opens the
 * photo in Act_Filters_SavePic. The list is read again on every resume, so new saves show up.
 */
public class MyPhotos extends Activity {
	private GridView gridPhotos;
	private List<File> photos = new ArrayList<File>();
	private int thumbSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_photos);
		// Each thumbnail is a third of the screen width tall, e.g. 360 px on a 1080 px screen. The
		// same value sets the decode sample size.
		thumbSize = getResources().getDisplayMetrics().widthPixels / 3;
		gridPhotos = (GridView) findViewById(R.id.gridMyPhotos);
		gridPhotos.setEmptyView(findViewById(R.id.txtMyPhotosEmpty));
		gridPhotos.setAdapter(new PhotoAdapter());
		gridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyPhotos.this,
						Act_Filters_SavePic.class);
				// The position indexes the list as it was sorted at the last resume.
				intent.putExtra("imagePath", photos.get(position)
						.getAbsolutePath());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		photos.clear();
		// listFiles returns null when the folder is missing or unreadable, which leaves the list
		// empty.
		File[] files = new File(Global.FOLDER_NAME).listFiles();
		if (files != null) {
			for (File file : files) {
				// Names are lower-cased so .JPG and .Png count too. Folders and other file types
				// are left out.
				String name = file.getName().toLowerCase();
				if (file.isFile()
						&& (name.endsWith(".jpg") || name.endsWith(".jpeg") || name
								.endsWith(".png"))) {
					photos.add(file);
				}
			}
		}
		Collections.sort(photos, new Comparator<File>() {

			@Override
			public int compare(File a, File b) {
				// Newer modification times come first, and equal times fall back to names in
				// reverse order. Comparing the long times rather than subtracting them keeps the
				// result at -1 or 1.
				if (a.lastModified() != b.lastModified()) {
					return a.lastModified() > b.lastModified() ? -1 : 1;
				}
				return b.getName().compareTo(a.getName());
			}
		});
		((BaseAdapter) gridPhotos.getAdapter()).notifyDataSetChanged();
	}

	class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused as it is; only a new one is given the thumbnail height and
			// centre crop.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(MyPhotos.this);
				imageView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, thumbSize));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			// Decoded at a reduced size, close to the thumbnail's.
			String path = photos.get(position).getAbsolutePath();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// The first decode reads only the size. A 3000 px wide photo with 360 px tiles gets a
			// sample size of 8 and decodes about 375 px wide. A photo narrower than a tile, or an
			// unreadable file whose outWidth is -1, gets a sample size of 1.
			options.inSampleSize = Math.max(1, options.outWidth / thumbSize);
			options.inJustDecodeBounds = false;
			// The thumbnail is decoded on the UI thread on every bind, and a file that cannot be
			// decoded gives a null bitmap, which clears the view.
			imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
			return imageView;
		}
	}
}
