package com.beltavex.adapter.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.Live_Class;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared folders, helpers and sticker tables. The folders are absolute and end with "/", so file
 * names are appended directly.
 */
public class Global {
	/** The saved photos, listed by MyPhotos. */
	public static final String FOLDER_NAME = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/FaceMakeup/";
	/** Working copies of the beauty tools; Act_Beauty deletes it on Back. */
	public static final String TEMP_FOLDER_NAME = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/.FaceMakeupTemp/";
	/** The image chooser's working folder; Act_Option deletes it on Back. */
	public static final String BICHOOSER_FOLDER = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/bichooser/";
	/** The app's assets, where startgrid.html lies. */
	public static final String adsFile = "file:///android_asset/";

	/** The live wallpaper's stars, shared by all its engines. */
	public static List<Live_Class> stars = new ArrayList<Live_Class>();

	// Each thumbnail array matches its full-size array in length and order.
	public static int[] goggles = { R.drawable.sticker_goggles_1,
			R.drawable.sticker_goggles_2, R.drawable.sticker_goggles_3 };
	public static int[] goggleThumb = goggles;
	public static int[] hairband = { R.drawable.sticker_hairband_1,
			R.drawable.sticker_hairband_2, R.drawable.sticker_hairband_3 };
	public static int[] hairBandThumb = hairband;
	public static int[] Bindi = { R.drawable.sticker_bindi_1,
			R.drawable.sticker_bindi_2, R.drawable.sticker_bindi_3 };
	public static int[] BindiThumb = Bindi;
	public static int[] hairStyle = { R.drawable.sticker_hair_1,
			R.drawable.sticker_hair_2, R.drawable.sticker_hair_3 };
	public static int[] hairThumb = hairStyle;
	public static int[] EyeBrow = { R.drawable.sticker_eyebrow_1,
			R.drawable.sticker_eyebrow_2, R.drawable.sticker_eyebrow_3 };
	public static int[] EyebrowThumb = EyeBrow;
	public static int[] rings = { R.drawable.sticker_earring_1,
			R.drawable.sticker_earring_2, R.drawable.sticker_earring_3 };
	public static int[] earringThumb = rings;
	public static int[] crown = { R.drawable.sticker_crown_1,
			R.drawable.sticker_crown_2, R.drawable.sticker_crown_3 };
	public static int[] crownThumb = crown;
	public static int[] necklace = { R.drawable.sticker_necklace_1,
			R.drawable.sticker_necklace_2, R.drawable.sticker_necklace_3 };
	public static int[] neckThumb = necklace;

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
