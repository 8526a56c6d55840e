/*
 * Serves as a menu screen whose buttons open the camera, the saved creations or the live wallpaper
 * picker, or pick one gallery image and pass its path to an editor screen. Image buttons first
 * pass a runtime permission check, then ImageChooserManager.choose starts the pick.
 * onActivityResult submits the result, and onImageChosen validates the path before OpenEditor
 * chooses Act_MakeUp or Act_Beauty from boolMakeUp. A one-second boolClick latch absorbs repeated
 * taps. The chooser type, the chooser path and the target flag are saved with the instance state
 * and read back in onCreate. Pressing back deletes the chooser folder and its gallery entries.
 */
package com.beltavex.name.accessories;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.beltavex.adapter.base.Global;
import com.beltavex.name.creation.MyPhotos;
import com.beltavex.name.selfie.Act_Camera;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.Live_Service;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast") public class Act_Option extends Activity implements
		ImageChooserListener {

	/**
	 * Set to true on a tap and cleared by a Bool* runnable posted one second later, so further
	 * taps in that window are ignored.
	 */
	private boolean boolClick = false;
	private boolean boolMakeUp = false;
	/**
	 * Static, so showToast can cancel the toast still showing before it shows the next one.
	 */
	private static Toast strMsg;
	private ImageChooserManager bitmapChooser;
	private int chooserType;
	/**
	 * Last path reported by the chooser; ShowChooserError uses null here to tell "nothing picked"
	 * apart from "picked but unsupported".
	 */
	private String selectBitmapPath;
	/**
	 * Value returned by choose(); reinitializeImageChooser hands it back to a rebuilt chooser
	 * after the activity is recreated.
	 */
	private String strPath;
	private int screenWidth, screenHeight;
	private AdView nativeAds;

	ProgressDialog progressDialog;
	private Context myContex;

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_slash2);
		myContex=this;
		// A pick that was open when the screen was rebuilt is handed on as it was started.
		if (savedInstanceState != null) {
			chooserType = savedInstanceState.getInt("chooserType");
			strPath = savedInstanceState.getString("chooserPath");
			boolMakeUp = savedInstanceState.getBoolean("boolMakeUp");
		}
			
		try{
			// The banner is loaded only when a network is connected; otherwise its height is set
			// to 0 so it takes no space. Any exception here is dropped so the screen still opens.
			nativeAds = (AdView) findViewById(R.id.bannerAds);
			if (Global.isNetworkConnected(getApplicationContext())) {
				
				AdRequest request = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID").tagForChildDirectedTreatment(true).build();
				nativeAds.loadAd(request);
			}else{
				nativeAds.getLayoutParams().height =0;
				
			}
		}catch(Exception e){
			
		}

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		deviceWidth = displayMetrics.widthPixels - Global.dpToPx(this, 4);
		deviceHeight =displayMetrics.heightPixels - Global
				.dpToPx(this, 109);
		
		DisplayMetrics displayMetrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics1);

		// Public static, so the reduced width and height stay readable from other classes.
		bitmapWidth = displayMetrics1.widthPixels - Global.dpToPx(this, 4);
		bitmapHeight =displayMetrics1.heightPixels - Global
				.dpToPx(this, 109);
		
		
		
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics measure = new DisplayMetrics();
		display.getMetrics(measure);
		// Full display size in pixels, without the margins taken off above.
		screenWidth = measure.widthPixels;
		screenHeight = measure.heightPixels; 
	

	}
	
	 static ViewGroup.LayoutParams lP;
	 private LayoutInflater layoutInflates;
	 float deviceWidth, deviceHeight;
	 public static int bitmapWidth, bitmapHeight;
	 public static Bitmap myBitmap;
	 public static final String	name = "grand";
	

	/**
	 * When a permission is missing, getCheckPermission starts the request and returns false, so
	 * this tap does nothing and the user must tap again once access is granted.
	 */
	public void BeautyCamera(View v) {
		if (getCheckPermission()) {
			boolMakeUp = false;
          if (!boolClick) {
              boolClick = true;
              v.postDelayed(new BoolCamera(), 1000);
              
              startCamera();
          }
      }
	}

	
	/**
	 * Clearing boolMakeUp sends the picked image to Act_Beauty.
	 */
	public void Beauty(View v) {
		if (getCheckPermission()) {	
			boolMakeUp = false;
		   if (!boolClick) {
              boolClick = true;
              v.postDelayed(new BoolBeauty(), 1000);
              selectImage();
          }
      }
	}
	
	

	public void Makeup(View v) {
		if (getCheckPermission()) {
			// true sends the picked image to Act_MakeUp. It is read later in OpenEditor, so the
			// last button tapped decides the target.
			boolMakeUp = true;
		   if (!boolClick) {
              boolClick = true;
              v.postDelayed(new BoolMakeUp(), 1000);
              selectImage();
          }
      }
	}
	
	/**
	 * On API 16 and above, opens the preview for Live_Service directly; older versions get the
	 * general live wallpaper chooser. No permission check is made, and request code 0 is not
	 * handled in onActivityResult.
	 */
	@SuppressLint("InlinedApi") public void Bodyshape(View v){
		Intent intent = new Intent();    
	    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            String p = Live_Service.class.getPackage().getName();
            String c = Live_Service.class.getCanonicalName();
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(p, c));
            startActivityForResult(intent, 0);
        } else {
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            startActivityForResult(intent, 0);
        }
	}
	
	public void Creation(View v){
		if (getCheckPermission()) {
		Intent intent= new Intent(myContex,
				MyPhotos.class);
		startActivity(intent);
		}
	}
		

	private void startCamera() {
		Intent intent= new Intent(myContex,
				Act_Camera.class);
		startActivity(intent);
	}
	

	/**
	 * Checks run in order: null path, then a .gif suffix, then a bounds decode. Results are posted
	 * with runOnUiThread so that toasts and startActivity run on the main thread. A path that
	 * fails only the size check gets neither a message nor an editor.
	 */
	private void verifyImagePath(String selectedImagePath) {
		
		
		if (selectedImagePath == null) {
			runOnUiThread(new NoImagePath());
		}else if (dontaccept(selectedImagePath)){
			runOnUiThread(new ImageNotSupported());
		} else if (verifyImageHeightAndWidth(selectedImagePath)) {
			runOnUiThread(new OpenEditor(selectedImagePath));
		}
	}

	class NoImagePath implements Runnable {
		@Override
		public void run() {
			showToast("Image format not supported..");
		}
	}

	class ImageNotSupported implements Runnable {
		@Override
		public void run() {
			showToast("Image format not supported..");
		}
	}

	/**
	 * Keeps the path but reads boolMakeUp only when run, so the editor is chosen from the flag's
	 * value at that moment.
	 */
	class OpenEditor implements Runnable {
		final String strPaths;

		OpenEditor(String str) {
			this.strPaths = str;
		}

		public void run() {
			if (boolMakeUp) {
				Intent intent= new Intent(myContex,
						Act_MakeUp.class);
				intent.putExtra("imagePath", strPaths);
				startIntent(intent);
			} else {
				Intent intent= new Intent(myContex,
						Act_Beauty.class);
				intent.putExtra("imagePath", strPaths);
				startIntent(intent);
			}
		}
	}

	private void startIntent(Intent intent) {
		startActivity(intent);
	}
	
	/**
	 * Only an exact ".GIF" or ".gif" suffix is caught; a mixed-case name such as "a.Gif" returns
	 * false.
	 */
	public boolean dontaccept(String filename) {
		if (filename.endsWith(".GIF") || filename.endsWith(".gif") ) {
			return true;
		}else{
			return false;
		}
		 	
   }	
	

	/**
	 * inJustDecodeBounds makes decodeStream read only the header and fill outWidth and outHeight,
	 * without allocating pixels.
	 */
	private boolean verifyImageHeightAndWidth(String imagePath) {
		boolean boolImages = true;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try {
			FileInputStream in = new FileInputStream(imagePath);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing file leaves both sizes at their default 0, and an unreadable one sets them to -1;
		// either counts as invalid.
		if (o.outWidth <= 0 || o.outHeight <= 0) {
			boolImages = false;
		}
		return boolImages;
	}

	/**
	 * Also closes the progress dialog opened in onActivityResult.
	 */
	class ShowChooserError implements Runnable {
		public void run() {
			dismissDialog();
			if (selectBitmapPath == null) {
				showToast("Please select the image");
			} else {
				showToast("Image not supported");
			}
		}
	}

	@Override
	public void onImageChosen(ChosenImage image) {
		dismissDialog();
		selectBitmapPath = image.getFilePathOriginal();
		verifyImagePath(selectBitmapPath);
	}

	@Override
	public void onError(String reason) {
		runOnUiThread(new ShowChooserError());
	}

	@Override
	public void onImagesChosen(ChosenImages images) {
	}
	
	/**
	 * Exceptions are swallowed because progressDialog is null until showDialog has run at least
	 * once.
	 */
	private void dismissDialog() {
		try {
			progressDialog.dismiss();
		} catch (Exception ex) {
		}
	}

	/**
	 * Used when the activity was recreated while the picker was open: bitmapChooser is then null
	 * and is rebuilt from the restored chooserType and strPath.
	 */
	private void reinitializeImageChooser() {
		bitmapChooser = new ImageChooserManager(this, chooserType, true);
		bitmapChooser.setImageChooserListener(this);
		bitmapChooser.reinitialize(strPath);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("chooserType", chooserType);
		outState.putString("chooserPath", strPath);
		outState.putBoolean("boolMakeUp", boolMakeUp);
		super.onSaveInstanceState(outState);
	}
	
	private void showDialog() {	
		progressDialog = new ProgressDialog(myContex, android.R.style.Theme_Holo_Light_Dialog);
		progressDialog.setTitle("Photo Selection");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void selectImage() {
		// The same value configures the manager and is the request code that onActivityResult
		// matches, so the two must stay equal.
		chooserType = 291;
		  
		bitmapChooser = new ImageChooserManager(this, chooserType, true);
		bitmapChooser.setImageChooserListener(this);
		// Old files are cleared before choose() starts a new pick.
		bitmapChooser.clearOldFiles();
		
		try {
			strPath = bitmapChooser.choose();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
			showToast("Could not open the gallery");
		}catch ( Exception ex) {
			ex.printStackTrace();
			showToast("Could not open the gallery");
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick does nothing, so no progress dialog is left open.
		if (resultCode == RESULT_OK) {
		    if (requestCode == 291){
		        if(bitmapChooser==null){
		            reinitializeImageChooser();
		        }
		        // The dialog shown here is dismissed in onImageChosen or in ShowChooserError.
		        showDialog();
		        bitmapChooser.submit(requestCode, data);
		    }
		}
	}
	
	private void showToast(String message ){
		if(strMsg!=null){
			strMsg.cancel();
		}
		strMsg=Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
		strMsg.show();
	}
	

	@SuppressLint("NewApi") @Override
    public void onRequestPermissionsResult(int requestCode,
           String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Only the first result is checked, and an empty array, which means the request was
      // interrupted, is skipped.
      if(grantResults.length > 0 && grantResults[0]!=PackageManager.PERMISSION_GRANTED){
    	  showPermissionDialog();
      }
   }
	
	/**
	 * "Later" only closes the dialog; the other button closes it and opens this app's system
	 * settings page so the user can grant access by hand.
	 */
	private void showPermissionDialog(){
		 final Dialog dialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		 dialog.setContentView(R.layout.dialog_permission);
		 
		 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 dialog.setCanceledOnTouchOutside(false); 
			
		 Button btn_later = (Button) dialog.findViewById(R.id.btnLater);
		 Button btn_letdothis = (Button) dialog.findViewById(R.id.btnDone);
		
		 btn_later.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View arg0) {
					dialog.dismiss();
				}
		  });
		  
		
		 btn_letdothis.setOnClickListener(new View.OnClickListener() {
			
			 @Override public void onClick(View v) {
				 dialog.dismiss();
				 Intent intent = new Intent();
				 intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				 Uri uri = Uri.fromParts("package", getPackageName(), null);
				 intent.setData(uri);
				 startActivity(intent);	
				Toast.makeText(getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
			 }
		 });
		  
		dialog.show();
		  
	}
	
	/**
	 * Below API 23 this always returns true. Otherwise each of the three permissions not yet
	 * granted goes into one request, and false stops the caller; the answer arrives in
	 * onRequestPermissionsResult.
	 */
	@SuppressLint("InlinedApi") private boolean getCheckPermission() {
		boolean permission=true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int writePermission = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int ReadPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE);
			int cameraPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);	
		
			List<String> permissionsNeeded = new ArrayList<String>();
			if (writePermission != PackageManager.PERMISSION_GRANTED) {
				permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (ReadPermission != PackageManager.PERMISSION_GRANTED) {
				permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
				permissionsNeeded.add(Manifest.permission.CAMERA);
			}
			if (!permissionsNeeded.isEmpty()) {
				ActivityCompat.requestPermissions(this,permissionsNeeded.toArray(new String[permissionsNeeded.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
				permission=false;
			}	
		}
		return permission;
	}
	
	 final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 555;

	 
	 /**
	  * Finds the media row whose DATA column equals the path and deletes that row. When no row
	  * matches, the file is deleted directly and its path is rescanned so the gallery catches up.
	  */
	 private void deleteFromGallery(String strFilePath){
		 
		 String[] columns = {MediaStore.Images.ImageColumns._ID};
		 String selection = MediaStore.Images.Media.DATA + " = ?";
		 String[] selectionArgs = new String[] { strFilePath };
		 Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		 ContentResolver contentResolver = getContentResolver();
		 Cursor c = contentResolver.query(queryUri, columns,selection, selectionArgs, null);

		 try {
			 if (c.moveToFirst()) {
			   long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
			   Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			   contentResolver.delete(deleteUri, null, null);
			 } else {
				 File file = new File(strFilePath);
				   file.delete();
				   new ScanFile().refreshAlbum(this, strFilePath,indexVertion);
			 }
		 } finally {
			 c.close();
		 }
		 
	 }
	 
	 int indexVertion;

	 /**
	  * Depth first: each child is emptied and deleted before its gallery entry is removed, and a
	  * directory is deleted last, since File.delete only removes an empty directory.
	  */
	 public void deleteRecursive(File fileOrDirectory) {
		// API level used when refreshing the gallery after a delete
		indexVertion =Build.VERSION.SDK_INT;	
		if (fileOrDirectory.isDirectory() ) {
			for (File child : fileOrDirectory.listFiles()) {
				deleteRecursive(child);
				deleteFromGallery(child.getPath().toString());
			}
		}
		fileOrDirectory.delete();
	 }
	 
	 @SuppressLint("InlinedApi")@Override public void onBackPressed() {
		   // Removes the chooser's working folder and its gallery entries before the activity
		   // finishes.
		   deleteRecursive(new File(Global.BICHOOSER_FOLDER));
		   super.onBackPressed();
		}
	

	@Override
	protected void onDestroy() {
		// Ad lifecycle calls follow the activity's own, and each one is skipped if the banner was
		// never found.
		if (nativeAds!= null) {
			nativeAds.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (nativeAds != null) {
			nativeAds.pause();
		}
		super.onPause();
	}

	 @Override
     public void onResume() {
         super.onResume();
         if (nativeAds != null) {
        	 nativeAds.resume();
         }
	 }	
	 
	  /**
	   * Each of these three runnables only reopens the tap latch; they differ only in which button
	   * posts them.
	   */
	  class BoolCamera implements Runnable {
	      public void run() {
	          boolClick = false;
	      }
	  }
	  
	  class BoolBeauty implements Runnable {
	      public void run() {
	          boolClick = false;
	      }
	  }
	  class BoolMakeUp implements Runnable {
		  public void run() {
	          boolClick = false;
	       }
	   }	
	 
	 
}
