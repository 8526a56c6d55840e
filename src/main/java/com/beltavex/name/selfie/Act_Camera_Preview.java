/*
 * Prepares a photo, either passed in from Act_Camera or picked from the album, and hands it to
 * Act_Beauty for editing. When a "file_cap" path is given, onCreate scales that file to the screen
 * width. ProcessCaptureTask then rotates it using the "rotation" and "cameraId" extras, crops it
 * square when "flag" is 1, and mirrors it when cameraId is 1. Its onPostExecute applies
 * Act_Camera.gpuImageFilter, shows the result and saves it as a JPEG named by savedFileName.
 * Without that path, chooseAlbum opens an image chooser, whose callbacks check the picked file
 * before OpenEditor starts the editor on it. The bottom bar deletes, rotates a quarter turn, or
 * cleans up and edits; delete and edit share the boolClick lock.
 */
package com.beltavex.name.selfie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.ResizeImage;
import com.beltavex.name.accessories.Act_Beauty;
import com.beltavex.name.accessories.ScanFile;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class Act_Camera_Preview extends Activity implements ImageChooserListener,
        View.OnClickListener {
    int myCount = 0;
    /**
     * Random per activity instance; it names the JPEG that saveImage writes and that
     * shareImagePath later opens, so both see the same file.
     */
    String savedFileName = UUID.randomUUID().toString();
    ImageView myImageView;
    /**
     * The filtered bitmap on screen; each rotate tap replaces it with a rotated copy and saves
     * that copy again.
     */
    Bitmap mBitmapEffects;
    /**
     * This and the next four fields hold the stages of ProcessCaptureTask; saveImage and
     * deleteImage recycle them.
     */
    Bitmap myBitmap = null;
    Bitmap bitmapRotate = null;
    Bitmap mBitmapFilterFinal = null;
    Bitmap finalFlipBitmap = null;
    Bitmap flipBitmap = null;
    LinearLayout linShare;
    ProgressDialog progressDialog;
    /**
     * no_flip makes flip return its input unchanged; HORIZONTAL mirrors left to right.
     */
    public static enum Direction {
        no_flip, HORIZONTAL
    }

    /**
     * From the "flag" extra: 1 crops to a centred square, 0 keeps the whole frame.
     */
    int selectFlags = 0;
    /**
     * Orientation in degrees from the "rotation" extra; ProcessCaptureTask maps it to a rotation
     * angle.
     */
    int rotateValue = 0;
    /**
     * From the "cameraId" extra; 1 selects a 270-degree default rotation and a horizontal mirror.
     */
    int cameraId = 0;
    Intent myIntent;
    String strCamera = null;
    String strEditorPath = null;
    private ImageChooserManager bitmapChooser;
    private Context myContex;
    private int unselectColor;


    private int selectColor;
    private ImageView imgRemove;
    private ImageView imgEditor;
    private ImageView imgRotate;
    private TextView txtRemove;
    private TextView txtEditor;
    private TextView txtRotate;
    private LinearLayout linRemove;
    private LinearLayout linEditor;
    private LinearLayout linRotate;
    /**
     * Shared by delete and edit, so a tap on either one blocks both until the posted unlock runs 2
     * seconds later.
     */
    private boolean boolClick = false;
    /**
     * Set to 291 by chooseAlbum and used both as the chooser type and as the request code
     * onActivityResult checks.
     */
    private int selectType;

    private String strSelectBitmapPath;

    private String strPathFile;
    /**
     * Static, so showToast can cancel a toast still showing from an earlier call.
     */
    private static Toast strMessage;
    DisplayMetrics dm;

    private AdView nativeAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfie_camera_activity_shown);

        // Ad setup sits in a try whose failures are ignored, so a missing banner view never stops
        // the preview from loading.
        try {
            nativeAds = (AdView) findViewById(R.id.bannerAds);
            if (Global.isNetworkConnected(getApplicationContext())) {
                AdRequest adRequest = new AdRequest.Builder().
                        addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
                        tagForChildDirectedTreatment(true).build();

                nativeAds.loadAd(adRequest);
            } else {
                // With no network the banner's height is set to 0 so it takes no space.
                nativeAds.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }

        myContex = this;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ResizeImage resizeImage = new ResizeImage();
        findViewByIds();
        myImageView = (ImageView) findViewById(R.id.imgCameraPreview);
        linShare = (LinearLayout) findViewById(R.id.linCameraBottom);
        myIntent = getIntent();
        // A zero extra leaves the field at its default of 0, so each check only skips an
        // assignment that would change nothing.
        if (myIntent.getIntExtra("flag", 0) != 0) {
            selectFlags = myIntent.getIntExtra("flag", 0);
        }
        if (myIntent.getIntExtra("rotation", 0) != 0) {
            rotateValue = myIntent.getIntExtra("rotation", 0);
        }
        if (myIntent.getIntExtra("cameraId", 0) != 0) {
            cameraId = myIntent.getIntExtra("cameraId", 0);
        }
        if (myIntent.getStringExtra("file_cap") != null) {
            strCamera = myIntent.getStringExtra("file_cap");
        }


        // A capture path means a camera shot to process; without one the user picks an image from
        // the album instead.
        if (strCamera != null) {
            linShare.setVisibility(View.VISIBLE);
            // Scales the capture to the screen width before ProcessCaptureTask works on it.
            myBitmap = resizeImage.getScaledBitamp(strCamera, dm.widthPixels);
            new ProcessCaptureTask().execute();

        } else {
            chooseAlbum();

        }

    }

    private void shareImagePath() {

        // Same path that saveImage writes, built from the shared savedFileName.
        String sharepath = Global.FOLDER_NAME + savedFileName + ".jpg";
        // A save that failed left no file, so the editor is not opened on it.
        if (!new File(sharepath).exists()) {
            showToast("Please try again.");
            return;
        }
        Intent intent = new Intent(Act_Camera_Preview.this, Act_Beauty.class);
        intent.putExtra("imagePath", sharepath);
        startActivity(intent);
        System.gc();
    }

    private void findViewByIds() {
        // selectColor is read from the unselect_color resource and unselectColor from
        // select_color; the active* methods give selectColor to the tapped item.
        selectColor = getResources().getColor(R.color.unselect_color);
        unselectColor = getResources().getColor(R.color.select_color);
        linRemove = (LinearLayout) findViewById(R.id.linCameraDelete);
        linRotate = (LinearLayout) findViewById(R.id.linCameraRotate);
        linEditor = (LinearLayout) findViewById(R.id.linCameraEdit);
        imgRemove = (ImageView) findViewById(R.id.imgCameraDelete);
        imgRotate = (ImageView) findViewById(R.id.imgCameraRotate);
        imgEditor = (ImageView) findViewById(R.id.imgCameraEdit);
        txtRemove = (TextView) findViewById(R.id.txtCameraDelete);
        txtRotate = (TextView) findViewById(R.id.txtCameraRotate);
        txtEditor = (TextView) findViewById(R.id.txtCameraEdit);
        linRemove.setOnClickListener(this);
        linRotate.setOnClickListener(this);
        linEditor.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linCameraDelete:
                // The first tap sets the lock and posts UnlockDelete on the view; further taps
                // within 2000 ms are ignored.
                if (!boolClick) {
                    boolClick = true;
                    v.postDelayed(new UnlockDelete(), 2000);
                    activeDelete();
                    deleteImage();
                }
                break;
            case R.id.linCameraRotate:
                // Rotate has no lock, so every tap turns and re-saves the image.
                activeRotate();
                rotateImage();
                break;
            case R.id.linCameraEdit:
                if (!boolClick) {
                    boolClick = true;
                    v.postDelayed(new UnlockEdit(), 2000);
                    activeEdit();
                    editImage();
                }
                break;
            default:
                break;
        }

    }


    private void editImage() {
        try {

            // Clears the app's files directory and the capture before opening the editor; the
            // editor works on the JPEG in Global.FOLDER_NAME. An exception is only printed, and
            // shareImagePath still runs.
            DeleteRecursive(new File(myContex.getFilesDir().getPath()));
            if (strCamera != null) {
                DeleteRecursive(new File(strCamera));
            }
            if (strEditorPath != null) {
                DeleteRecursive(new File(strEditorPath));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        shareImagePath();
    }

    private void rotateImage() {
        // Each tap turns mBitmapEffects 90 degrees clockwise, so four taps bring it back; every
        // turn overwrites the same saved file.
        myCount = 1;
        mBitmapEffects = rotateImage(mBitmapEffects, 90);
        myImageView.setImageBitmap(mBitmapEffects);
        saveImage(mBitmapEffects);
        if (strEditorPath != null) {
            DeleteRecursive(new File(strEditorPath));
        }
    }

    private void activeDelete() {
        imgRemove.setColorFilter(selectColor);
        imgRotate.setColorFilter(unselectColor);
        imgEditor.setColorFilter(unselectColor);
        txtRemove.setTextColor(selectColor);
        txtRotate.setTextColor(unselectColor);
        txtEditor.setTextColor(unselectColor);
    }

    private void activeRotate() {
        imgRemove.setColorFilter(unselectColor);
        imgRotate.setColorFilter(selectColor);
        imgEditor.setColorFilter(unselectColor);
        txtRemove.setTextColor(unselectColor);
        txtRotate.setTextColor(selectColor);
        txtEditor.setTextColor(unselectColor);

    }

    private void activeEdit() {
        imgRemove.setColorFilter(unselectColor);
        imgRotate.setColorFilter(unselectColor);
        imgEditor.setColorFilter(selectColor);
        txtRemove.setTextColor(unselectColor);
        txtRotate.setTextColor(unselectColor);
        txtEditor.setTextColor(selectColor);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // deleteImage cleans up and then starts Act_Camera, so back leads to the camera screen.
        deleteImage();
    }

    int indexVertion;

    void DeleteRecursive(File fileOrDirectory) {
        // deleteFromGallery reads indexVertion when it calls ScanFile.refreshAlbum, so it is set
        // before any deletion.
        indexVertion = android.os.Build.VERSION.SDK_INT;
        // Children are deleted before their directory, because a directory can only be deleted
        // once it is empty.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                DeleteRecursive(child);
                deleteFromGallery(child.getPath());
            }
        }
        fileOrDirectory.delete();
        deleteFromGallery(fileOrDirectory.getPath());
        // Asks the media scanner to rescan the path so the gallery drops the deleted entry;
        // ScanListener ignores the result.
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{fileOrDirectory.getPath()}, null,
                new ScanListener());

    }

    private void deleteFromGallery(final String path) {
        final String[] projection = {MediaStore.Images.Media._ID};
        final String selection = MediaStore.Images.Media.DATA + " = ?";
        final String[] selectionArgs = {path};
        final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver contentResolver = getContentResolver();
        // Finds the MediaStore row whose DATA column equals the path. If a row is found, it is
        // deleted through its content URI; otherwise the file is deleted directly and the album
        // refreshed. The cursor is closed in finally on both branches.
        final Cursor c = contentResolver.query(contentUri, projection,
                selection, selectionArgs, null);
        try {
            if (c.moveToFirst()) {
                final long id = c.getLong(c
                        .getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                final Uri deleteUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                contentResolver.delete(deleteUri, null, null);
            } else {
                // File not found in media store DB
                new File(path).delete();
                new ScanFile().refreshAlbum(getApplicationContext(), path,
                        indexVertion);
            }
        } finally {
            c.close();
        }

    }

    public Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The filter flag smooths the turn; at 90 or 270 degrees the sides swap, so 1080x1440
        // becomes 1440x1080. The source is left as it is, and the caller owns both bitmaps.
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                src.getHeight(), matrix, true);
        return bmp;
    }

    /**
     * Always writes to the same FOLDER_NAME + savedFileName + ".jpg" path, so each rotate
     * overwrites the earlier save. shareImagePath builds this same path, and the two must stay in
     * step. mBitmapEffects is left alive because it is still shown and rotated later.
     */
    private void saveImage(Bitmap image) {
        String folderPath = Global.FOLDER_NAME;
        File folder = new File(folderPath);
        // The result of mkdirs is ignored; if the folder is still missing, the stream below throws
        // FileNotFoundException, which is swallowed, and nothing is saved.
        folder.mkdirs();

        try {
            File myFileimg = new File(folderPath + savedFileName + ".jpg");
            FileOutputStream fOut = new FileOutputStream(myFileimg);
            BufferedOutputStream bos = new BufferedOutputStream(fOut);
            try {
                // Quality 100 keeps the JPEG as close as the format allows to the bitmap on
                // screen.
                image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } catch (NullPointerException e) {
            }
            bos.close();
            // Scanning makes the new JPEG show up in the gallery; ClassScan ignores the result.
            MediaScannerConnection.scanFile(Act_Camera_Preview.this,
                    new String[]{myFileimg.getPath()}, null,
                    new ClassScan());
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
            // A partly written file is not kept for the editor.
            new File(folderPath + savedFileName + ".jpg").delete();
        }
        // Frees the intermediate bitmaps from ProcessCaptureTask once the filtered image has been
        // written.
        recycleBitmap(myBitmap);
        recycleBitmap(bitmapRotate);
        recycleBitmap(flipBitmap);
        recycleBitmap(finalFlipBitmap);
        recycleBitmap(mBitmapFilterFinal);

    }

    public Bitmap flip(Bitmap src, Direction type) {
        Matrix matrix = new Matrix();
        if (type == Direction.no_flip) {

        } else {
            if (type == Direction.HORIZONTAL) {
                // Scaling x by -1 mirrors the image left to right, and createBitmap below produces
                // the mirrored copy.
                matrix.preScale(-1, 1);

            }
            src = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                    src.getHeight(), matrix, true);
        }
        // With no_flip the same instance is returned, so flipBitmap and mBitmapFilterFinal can be
        // one bitmap; recycleBitmap's isRecycled check makes recycling it twice harmless.
        return src;
    }

    /**
     * Run on the UI thread once the chosen path passes its checks. It opens Act_Beauty on that
     * path and finishes this activity, so back does not return here.
     */
    class OpenEditor implements Runnable {
        final String strPaths;

        OpenEditor(String path) {
            strPaths = path;
        }

        public void run() {
            Intent intent = new Intent(myContex,
                    Act_Beauty.class);
            intent.putExtra("imagePath", strPaths);
            startActivity(intent);
            finish();
            System.gc();
        }
    }

    class ImageNotSupported implements Runnable {
        public void run() {
            showToast("Image format not supported..");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 291 is the code chooseAlbum used. If the chooser is gone, for example after the
            // activity was recreated, it is rebuilt with the saved strPathFile. The progress
            // dialog is shown before submit, and it is dismissed in onImageChosen or onError.
            if (requestCode == 291) {
                if (bitmapChooser == null) {
                    reinitializeImageChooser();
                }
                showDialog();
                bitmapChooser.submit(requestCode, data);
            }
        }
        // Any cancelled request except code 3 returns to Act_Camera.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode != 3) {
                Intent cameraIntent = new Intent(Act_Camera_Preview.this,
                        Act_Camera.class);
                startActivity(cameraIntent);
                finish();
            }
        }
    }

    /**
     * Chooser callbacks reach the UI only through runOnUiThread. GIF files are rejected, and so
     * are files whose bounds cannot be read; both with a message.
     */
    private void verifyImagePath(String selectedImagePath) {
        if (null == selectedImagePath) {
            runOnUiThread(new ImageNotSupported());
        } else if (dontaccept(selectedImagePath)) {
            runOnUiThread(new ImageNotSupported());
        } else if (verifyImageHeightAndWidth(selectedImagePath)) {
            runOnUiThread(new OpenEditor(selectedImagePath));
        } else {
            runOnUiThread(new ImageNotSupported());
        }

    }

    private void showToast(String message) {
        // Cancels the previous toast so a new message replaces it instead of waiting in a queue.
        if (strMessage != null) {
            strMessage.cancel();
        }
        strMessage = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        strMessage.show();
    }

    public boolean dontaccept(String filename) {
        // Only the exact endings ".gif" and ".GIF" are caught here; a name like "a.Gif" goes on to
        // the bounds check.
        if (filename.endsWith(".GIF") || filename.endsWith(".gif")) {
            return true;
        }
        return false;
    }

    private boolean verifyImageHeightAndWidth(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. If the file
        // cannot be opened or decoded, the size stays at or below zero and the method returns
        // false.
        options.inJustDecodeBounds = true;
        // Do not decode the full bitmap into memory
        try {
            FileInputStream in = new FileInputStream(imagePath);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        dismissDialog();

        // Kept so onError can tell "nothing selected" apart from "selected but not supported".
        strSelectBitmapPath = image.getFilePathOriginal();
        verifyImagePath(strSelectBitmapPath);
    }

    @Override
    public void onError(final String reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                // No chosen path means the user picked nothing; otherwise the pick itself failed.
                if (strSelectBitmapPath == null) {
                    showToast("Please select the image");
                } else {
                    showToast("Image not supported");
                }

            }
        });

    }

    @Override
    public void onImagesChosen(final ChosenImages images) {

    }

    private void dismissDialog() {
        // Exceptions are swallowed, which also covers progressDialog being null when no dialog was
        // ever shown.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void reinitializeImageChooser() {
        // strPathFile is the value choose() returned in chooseAlbum; reinitialize gives it back to
        // the new manager.
        bitmapChooser = new ImageChooserManager(this, selectType, true);
        bitmapChooser.setImageChooserListener(this);
        bitmapChooser.reinitialize(strPathFile);
    }


    private void showDialog() {
        progressDialog = new ProgressDialog(myContex);
        progressDialog.setTitle("Downloading file");
        progressDialog.setMessage("please wait.");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void chooseAlbum() {
        selectType = 291;
        bitmapChooser = new ImageChooserManager(this, selectType, true);
        bitmapChooser.setImageChooserListener(this);
        // clearOldFiles runs before choose, which starts the picker and returns a path that is
        // kept for reinitializeImageChooser.
        bitmapChooser.clearOldFiles();
        try {
            strPathFile = bitmapChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getBitmapFileAddress(Bitmap mBitmap) {

        try {
            File path = new File(Global.TEMP_FOLDER_NAME);
            // Code to create folder in custom path
            if (!path.exists()) {
                path.mkdirs();
            }
            // Pixels are parked in a memory-mapped temp file while the original is recycled, then
            // copied into a fresh bitmap of the same size and config. For example, 1080x1080
            // ARGB_8888 has 4320 row bytes, so the map is 4,665,600 bytes.
            File tmpFile = new File(Global.TEMP_FOLDER_NAME + "temp.tmp");
            RandomAccessFile accessFile = new RandomAccessFile(tmpFile, "rw");
            int w = mBitmap.getWidth();
            int h = mBitmap.getHeight();
            Bitmap.Config type = mBitmap.getConfig();
            FileChannel ch = accessFile.getChannel();
            MappedByteBuffer buf = ch.map(FileChannel.MapMode.READ_WRITE, 0,
                    mBitmap.getRowBytes() * h);
            mBitmap.copyPixelsToBuffer(buf);
            // The input is recycled here, so the caller's reference to it, such as flipBitmap,
            // must not be drawn afterwards.
            mBitmap.recycle();
            System.gc();
            mBitmap = Bitmap.createBitmap(w, h, type);
            buf.position(0);
            mBitmap.copyPixelsFromBuffer(buf);
            ch.close();
            accessFile.close();
            // The temp file always has the same name, and it is deleted once the pixels are back
            // in memory.
            tmpFile.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;

    }

    class UnlockDelete implements Runnable {
        /**
         * Releases the lock shared with edit, 2 seconds after the delete tap.
         */
        public void run() {
            boolClick = false;
        }
    }

    class UnlockEdit implements Runnable {
        /**
         * Releases the same lock after an edit tap.
         */
        public void run() {
            boolClick = false;
        }
    }

    /**
     * Scan callback for DeleteRecursive; the result is not used.
     */
    class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

    /**
     * Scan callback for saveImage; the result is not used.
     */
    class ClassScan implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        // Null and already-recycled bitmaps are skipped, so the same stage can be passed in more
        // than once.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void deleteImage() {

        try {
            // Also called from onBackPressed. Deletes the capture and the app's files directory,
            // recycles the pipeline bitmaps, then returns to Act_Camera; any exception still leads
            // back to the camera.
            if (strCamera != null) {
                DeleteRecursive(new File(strCamera));
            }
            if (strEditorPath != null) {
                DeleteRecursive(new File(strEditorPath));

            }

            DeleteRecursive(new File(myContex.getFilesDir().getPath()));
            recycleBitmap(myBitmap);
            recycleBitmap(bitmapRotate);
            recycleBitmap(flipBitmap);
            recycleBitmap(finalFlipBitmap);
            recycleBitmap(mBitmapFilterFinal);
            Intent cameraIntent = new Intent(Act_Camera_Preview.this,
                    Act_Camera.class);
            startActivity(cameraIntent);
            finish();

        } catch (Exception e) {
            Intent cameraIntent = new Intent(Act_Camera_Preview.this,
                    Act_Camera.class);
            startActivity(cameraIntent);
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        // Ad lifecycle calls are forwarded only if the banner was found, since that lookup sits in
        // a try.
        if (nativeAds != null) {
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
    private class ProcessCaptureTask extends AsyncTask<Void, Void, Bitmap> {
        ProgressDialog progressDialogs;
        @Override
        protected Bitmap doInBackground(Void... params) {
            // Angles in (45,135] turn the image 180, in (135,225] 270, and in (225,315] 0.
            // Anything else uses 270 when cameraId is 1 and 90 otherwise; for example, rotation
            // 100 gives 180.
            if (rotateValue <= 315 && rotateValue > 45) {
                if (rotateValue > 45 && rotateValue <= 135) {
                    bitmapRotate = rotateImage(myBitmap, 180);

                } else if (rotateValue > 135 && rotateValue <= 225) {
                    bitmapRotate = rotateImage(myBitmap, 270);
                } else if (rotateValue > 225 && rotateValue <= 315) {
                    bitmapRotate = rotateImage(myBitmap, 0);
                }

            } else if (cameraId == 1) {
                bitmapRotate = rotateImage(myBitmap, 270);

            } else {
                bitmapRotate = rotateImage(myBitmap, 90);
            }
            // DENSITY_NONE stops the image from being rescaled for the screen density when it is
            // drawn.
            bitmapRotate.setDensity(Bitmap.DENSITY_NONE);
            if (selectFlags == 1) {
                // A landscape frame keeps its centre: 1440x1080 starts at x=(1440-1080)/2=180 and
                // keeps width 1440-360=1080, giving 1080x1080.
                if (bitmapRotate.getWidth() > bitmapRotate.getHeight()) {
                    mBitmapFilterFinal = Bitmap.createBitmap(
                            bitmapRotate,
                            (bitmapRotate.getWidth() - bitmapRotate.getHeight()) / 2,
                            0,
                            bitmapRotate.getWidth()
                                    - (bitmapRotate.getWidth() - bitmapRotate
                                    .getHeight()), bitmapRotate.getHeight());
                } else {
                    // A portrait frame is cropped the same way vertically: 1080x1440 starts at
                    // y=180 and keeps height 1080.
                    mBitmapFilterFinal = Bitmap
                            .createBitmap(
                                    bitmapRotate,
                                    0,
                                    (bitmapRotate.getHeight() - bitmapRotate
                                            .getWidth()) / 2,
                                    bitmapRotate.getWidth(),
                                    bitmapRotate.getHeight()
                                            - (bitmapRotate.getHeight() - bitmapRotate
                                            .getWidth()));
                }

            } else if (selectFlags == 0) {

                // Flag 0 keeps the whole rotated frame.
                mBitmapFilterFinal = Bitmap.createBitmap(bitmapRotate, 0,
                        0, bitmapRotate.getWidth(), bitmapRotate.getHeight());
            }

            // Only cameraId 1 is mirrored; any other id passes the crop through as it is.
            if (cameraId == 1) {
                flipBitmap = flip(mBitmapFilterFinal,
                        Direction.HORIZONTAL);
            } else {
                flipBitmap = flip(mBitmapFilterFinal,
                        Direction.no_flip);
            }
            // The result lives in a new bitmap, and flipBitmap is recycled inside the call.
            finalFlipBitmap = getBitmapFileAddress(flipBitmap);
            return finalFlipBitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogs = new ProgressDialog(
                    Act_Camera_Preview.this);
            progressDialogs.setMessage("Please wait..");
            progressDialogs.setCanceledOnTouchOutside(false);
            progressDialogs.setIndeterminate(false);
            progressDialogs.setCancelable(false);
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialogs.show();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            GPUImage gpuImage = new GPUImage(Act_Camera_Preview.this);
            gpuImage.setImage(bitmap);
            // Applies the filter stored in Act_Camera.gpuImageFilter to the processed bitmap.
            gpuImage.setFilter(Act_Camera.gpuImageFilter);
            mBitmapEffects = gpuImage.getBitmapWithFilterApplied();
            myImageView.setImageBitmap(mBitmapEffects);
            // saveImage recycles the pipeline bitmaps, including finalFlipBitmap; only
            // mBitmapEffects, the filtered result, stays on screen.
            saveImage(mBitmapEffects);
            if (progressDialogs != null && progressDialogs.isShowing()) {
                progressDialogs.dismiss();
            }

        }
    }
}
