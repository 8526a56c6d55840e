/*
 * Deletes image files and removes them from the device media store. A file is removed either by
 * deleting its matching MediaStore row or, when no row exists, by deleting the file and having the
 * media scanner rescan its path. removeFromAlbum and refreshGallery use the Context given to the
 * one-argument constructor; refreshAlbum takes its own context, so the no-argument constructor
 * suits only that call. The recursive deleters walk a folder and call removeFromAlbum on each
 * child they visit.
 */
package com.beltavex.name.accessories;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class ScanFile {
	private Context myContex;
	
	public ScanFile(Context context){
	   myContex=context;
	}

	public  ScanFile(){
		
	}
	
	/**
	 * Matches only all-lowercase or all-uppercase jpeg, jpg, bmp and png suffixes.
	 */
	private boolean accept(String strName) {
		if (strName.endsWith(".jpeg") || strName.endsWith(".jpg") || strName.endsWith(".JPEG")|| strName.endsWith(".JPG")|| strName.endsWith(".BMP")|| strName.endsWith(".bmp")|| strName.endsWith(".png")|| strName.endsWith(".PNG")) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Children are handed to removeAllSelected, which leaves files without an image suffix in
	 * place; the final delete of the folder succeeds only once it is empty.
	 */
	public void deleteBichooserRecursiveFile(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory() ) {
			for (File child : fileOrDirectory.listFiles()) {
				removeAllSelected(child);
				removeFromAlbum(child.getPath());
			}
			fileOrDirectory.delete();
		}else{
			fileOrDirectory.delete();
			removeFromAlbum(fileOrDirectory.getPath());
		}
	}
	

	
	/**
	 * When a media row matches the path, only the row is deleted through the content resolver.
	 * Otherwise the file is deleted and refreshGallery rescans its path.
	 */
	public  void removeFromAlbum(String strFilePath){
		 String[] Columns= {MediaStore.Images.ImageColumns._ID};
		 String strImage =MediaStore.Images.Media.DATA + " = ?";
		 String[] selectionArgs =new String[] {strFilePath};
		 Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		 ContentResolver contentResolver = myContex.getContentResolver();
		 Cursor c = contentResolver.query(queryUri, Columns,strImage, selectionArgs, null);

		 try {
			 if (c.moveToFirst()) {
			   long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
			   Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			   contentResolver.delete(deleteUri, null, null); 
			 } else {
				 File file = new File(strFilePath);
				   file.delete();
				   refreshGallery(strFilePath, Build.VERSION.SDK_INT);
			 }
		 } finally {
			 c.close();
		 }
		 
	 }
	 
	
	 /**
	  * Directories are also filtered by accept on their own path, so a subfolder is walked only
	  * when its name ends in an image suffix.
	  */
	 public void removeAllSelected(File fileOrDirectory) { 
		if (fileOrDirectory.isDirectory() ) { 
			for (File child : fileOrDirectory.listFiles()) {
				if ( accept(child.getAbsolutePath())) {		
					removeAllSelected(child);
					removeFromAlbum(child.getPath());
				}
			}
		}else{
			if (accept(fileOrDirectory.getAbsolutePath())) {
				fileOrDirectory.delete(); 
				removeFromAlbum(fileOrDirectory.getPath()); 
			} 
		} 
	}
	 
	 /**
	  * Scan-completion callbacks that do nothing; they exist only because scanFile takes a
	  * listener.
	  */
	 class ScanClass implements MediaScannerConnection.OnScanCompletedListener{
			public void onScanCompleted(String path, Uri uri) {}
	 }

	 
	 class ScanView implements MediaScannerConnection.OnScanCompletedListener{
			public void onScanCompleted(String path, Uri uri) {}
	}
	 
	
	/**
	 * Callers have just deleted the file, so the path is rescanned whether or not it still exists:
	 * that is how the album drops it.
	 */
	public void refreshGallery(String path, int Ver){ 
		 // Above API 18, the single file is scanned and a scan broadcast is sent for its URI. At
		 // 18 or below, a media-mounted broadcast for the whole external storage root is sent
		 // instead.
		 File file = new File(path);
		  if (Ver > 18){
			  MediaScannerConnection.scanFile(myContex, new String[] {file.toString()}, null,new ScanClass());
			  Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			  Uri contentUri = Uri.fromFile(file);
			  intent.setData(contentUri);
			  myContex.sendBroadcast(intent); 
		  }
		   if (Ver <= 18){
		   Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"+Environment.getExternalStorageDirectory().getAbsolutePath()));
		   myContex.sendBroadcast(intent);
		  }
	}
	 /**
	  * Same refresh as refreshGallery, but uses the caller's context, so it works on an instance
	  * built without one.
	  */
	 public void refreshAlbum(Context context, String result, int currentApiVersion){
			File tempPath = new File(result);
			if (currentApiVersion > 18){
				MediaScannerConnection.scanFile(context,new String[] { tempPath.toString() }, null, new ScanView());
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			    Uri contentUri = Uri.fromFile(tempPath);
			    mediaScanIntent.setData(contentUri);
			    context.sendBroadcast(mediaScanIntent);
			}
			if (currentApiVersion <=18) {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
	}
	
	
	
	
	class ScanComplate implements MediaScannerConnection.OnScanCompletedListener{
		public void onScanCompleted(String path, Uri uri) {}
  }
	
	
	
}
