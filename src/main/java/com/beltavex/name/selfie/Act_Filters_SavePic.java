package com.beltavex.name.selfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.beltavex.adapter.base.Global;
import com.beltavex.name.accessories.Act_Option;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Save and share screen. The picture named by the "imagePath" extra is kept in
 * Global.FOLDER_NAME (copied there unless it already lies there), shown, and can be shared.
 */
public class Act_Filters_SavePic extends Activity {

	private File savedFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_pic);

		savedFile = keepInSavedFolder(new File(getIntent().getStringExtra("imagePath")));
		((ImageView) findViewById(R.id.imgSavePic)).setImageBitmap(BitmapFactory.decodeFile(savedFile.getPath()));

		findViewById(R.id.btnSavePicShare).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = FileProvider.getUriForFile(Act_Filters_SavePic.this, getPackageName() + ".fileprovider", savedFile);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(share, "Share image"));
			}
		});

		findViewById(R.id.btnSavePicHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent home = new Intent(Act_Filters_SavePic.this, Act_Option.class);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}
		});
	}

	/**
	 * A picture already in the saved folder (one made by Act_MakeUp, or opened from MyPhotos) is
	 * used as it is. Any other is copied there under a new timestamped name.
	 */
	private File keepInSavedFolder(File source) {
		File folder = new File(Global.FOLDER_NAME);
		if (folder.getAbsoluteFile().equals(source.getAbsoluteFile().getParentFile()))
			return source;
		folder.mkdirs();
		String name = source.getName();
		int dot = name.lastIndexOf('.');
		File target = new File(folder, System.currentTimeMillis() + (dot < 0 ? ".jpg" : name.substring(dot)));
		try {
			InputStream in = new FileInputStream(source);
			OutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0)
				out.write(buffer, 0, read);
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return source;
		}
		return target;
	}
}
