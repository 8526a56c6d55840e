/*
 * Lets the user brush a whitening effect onto a photo or erase it, then hands the edited image
 * back to the caller. The picture named by the intent is scaled, and a GPUImage-filtered copy of
 * it is made. Two touch views show a lower layer (the filtered copy or the plain picture) and a
 * drawing layer that starts as a copy of the picture. Strokes in onTouch clear the drawing layer
 * so the lower layer shows through. Each tool switch bakes both layers into a new drawing layer
 * and swaps the lower one; zoom mode sends touches to both views so they move together. Done
 * composites the layers, writes a PNG and returns its URI with result code 500, or RESULT_CANCELED
 * if nothing was touched.
 */
package com.beltavex.name.accessories;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.ResizeImage;
import com.beltavex.name.selfie.GPUImageFilterTools;
import com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchAndDraw;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@SuppressLint("ClickableViewAccessibility")
public class Act_Beauty_White extends Activity implements View.OnTouchListener {
    /**
     * Static, so it outlives any one instance; the shown code only recycles it in onDestroy.
     */
    public static Bitmap myBitmapWhite;
    /**
     * Canvas that strokes are drawn with; it always targets finalBitmap, and onTouch sets the
     * view-to-bitmap matrix on it before each event.
     */
    private Canvas canvas2;
    private Context contex2;
    protected float floatingX;
    protected float floatingY;
    protected Path imagePath;
    private ImageViewTouch imgTouch1;
    private ImageViewTouch imgTouch2;
    private ImageView imgWhiten;
    private ImageView imgWhiteErase;
    private ImageView imgWhiteZoom;
    private LinearLayout linWhiten;
    private LinearLayout linWhiteErase;
    private LinearLayout linDone;
    private LinearLayout linearZoom;
    Context myContex;
    private File myFile;
    private Paint myPaint;
    private int selectColor;
    private String strPath;
    private TextView txtWhiteEdit;
    private TextView txtWhiteErase;
    private TextView txtWhiten;
    private TextView txtWhiteZoom;
    private int unselectColor;
    /**
     * The scaled picture: the first drawing layer, and the lower layer in erase mode.
     */
    private Bitmap upperImage;
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;
    private int whitenCode = 500;
    /**
     * When true, touches pan and zoom instead of drawing; only the Whiten and Erase clicks set it
     * back to false.
     */
    private boolean boolZoom = false;
    /**
     * Drawing layer shown in imgTouch2; strokes clear its pixels, and each tool switch replaces it
     * with a new bitmap holding both layers.
     */
    private Bitmap finalBitmap = null;
    /**
     * Scratch composite built in combinedTopImage and then copied into the new finalBitmap.
     */
    private Bitmap finalBitmaps = null;
    private Canvas myCanvas = null;
    /**
     * Filtered copy from toColor, used as the lower layer in whiten mode.
     */
    private Bitmap colorBitmap = null;
    private boolean boolFirstColor = false;
    /**
     * Mode initDrawing opens with: 1 is whiten and 2 is erase, matching the cases in drawMode.
     */
    private int index1 = 1;
    /**
     * True once a tool is clicked or the image is touched; DoneClick and SendURL use it to decide
     * whether to save and which result code to send.
     */
    private Boolean boolClick = false;

    public Act_Beauty_White() {
        this.upperImage = null;
    }

    public void onCreate(Bundle savedInstanceStates) {
        DisplayMetrics dm;
        super.onCreate(savedInstanceStates);
        setContentView(R.layout.beauty_activity_whiten);
        this.myContex = this;
        this.strPath = getIntent().getStringExtra("imagePath");
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The size of this bitmap fixes the size of every layer bitmap made later, so all layers
        // line up when drawn at 0,0.
        this.upperImage = new ResizeImage().getScaledBitamp(getIntent().getStringExtra("imagePath"), dm.widthPixels);
        this.bitmapWidth = this.upperImage.getWidth();
        this.bitmapHeight = this.upperImage.getHeight();
        this.linearZoom = (LinearLayout) findViewById(R.id.linWhiteZoom);
        this.linWhiten = (LinearLayout) findViewById(R.id.linWhiten);
        this.linWhiteErase = (LinearLayout) findViewById(R.id.linWhiteDone);
        // Both views are cast to ImageViewTouchAndDraw. imgTouch1 shows the lower layer and
        // imgTouch2 the drawing layer; only imgTouch2 gets this touch listener.
        this.imgTouch1 = (ImageViewTouchAndDraw) findViewById(R.id.mViewWhite1);
        this.imgTouch2 = (ImageViewTouchAndDraw) findViewById(R.id.mViewWhite2);
        this.linDone = (LinearLayout) findViewById(R.id.linDoneWhite);
        this.imgTouch2.setOnTouchListener(this);
        this.contex2 = getBaseContext();
        // colorBitmap must exist before initDrawing runs, because its first drawMode call puts
        // colorBitmap under the drawing layer.
        this.colorBitmap = toColor(this.upperImage);
        initDrawing();
        // The active* highlight methods need these views; they are only called from the click
        // handlers set below, so running after initDrawing is enough.
        findViewByIds();
        this.linWhiten.setOnClickListener(new WhitenClick());
        this.linWhiteErase.setOnClickListener(new EraseClick());
        this.linDone.setOnClickListener(new DoneClick());
        this.linearZoom.setOnClickListener(new ZoomClick());
    }

    /**
     * Each active* method tints the icon and label of one tool with selectColor and the other two
     * with unselectColor, and changes nothing else.
     */
    private void activeWhittenErase() {
        this.imgWhiten.setColorFilter(this.unselectColor);
        this.txtWhiten.setTextColor(this.unselectColor);
        this.imgWhiteZoom.setColorFilter(this.unselectColor);
        this.txtWhiteZoom.setTextColor(this.unselectColor);
        this.imgWhiteErase.setColorFilter(this.selectColor);
        this.txtWhiteErase.setTextColor(this.selectColor);
    }

    private void activeWhittenZoom() {
        this.imgWhiten.setColorFilter(this.unselectColor);
        this.txtWhiten.setTextColor(this.unselectColor);
        this.imgWhiteZoom.setColorFilter(this.selectColor);
        this.txtWhiteZoom.setTextColor(this.selectColor);
        this.imgWhiteErase.setColorFilter(this.unselectColor);
        this.txtWhiteErase.setTextColor(this.unselectColor);
    }

    private void activeWhittenApply() {
        this.imgWhiten.setColorFilter(this.selectColor);
        this.txtWhiten.setTextColor(this.selectColor);
        this.imgWhiteZoom.setColorFilter(this.unselectColor);
        this.txtWhiteZoom.setTextColor(this.unselectColor);
        this.imgWhiteErase.setColorFilter(this.unselectColor);
        this.txtWhiteErase.setTextColor(this.unselectColor);
    }

    private void findViewByIds() {
        // The colour for the active tool is read from the unselect_color resource, and the colour
        // for the others from select_color.
        this.selectColor = getResources().getColor(R.color.unselect_color);
        this.unselectColor = getResources().getColor(R.color.select_color);
        this.imgWhiteZoom = (ImageView) findViewById(R.id.imgWhiteZoom);
        this.imgWhiten = (ImageView) findViewById(R.id.imgWhiten);
        this.imgWhiteErase = (ImageView) findViewById(R.id.imgWhiteErase);
        this.txtWhiteZoom = (TextView) findViewById(R.id.txtWhiteZoom);
        this.txtWhiten = (TextView) findViewById(R.id.txtWhiten);
        this.txtWhiteErase = (TextView) findViewById(R.id.txtWhiteErase);
        this.txtWhiteEdit = (TextView) findViewById(R.id.txtHeaderWhite);
    }

    class WhitenClick implements View.OnClickListener {
        WhitenClick() {
        }

        /**
         * previousMode 1 makes drawMode bake the strokes so far into the drawing layer before the
         * filtered copy goes underneath; leaving zoom means the next touch draws again.
         */
        public void onClick(View v) {
            Act_Beauty_White.this.activeWhittenApply();
            Act_Beauty_White.this.boolClick = true;
            Act_Beauty_White.this.boolZoom = false;
            Act_Beauty_White.this.drawMode(1, 1);
        }
    }

    class EraseClick implements View.OnClickListener {
        EraseClick() {
        }

        /**
         * Same baking step, but the plain picture goes underneath, so new strokes remove whitening
         * and show the unwhitened picture.
         */
        public void onClick(View v) {
            Act_Beauty_White.this.activeWhittenErase();
            Act_Beauty_White.this.boolClick = true;
            Act_Beauty_White.this.boolZoom = false;
            Act_Beauty_White.this.drawMode(1, 2);
        }
    }

    class DoneClick implements View.OnClickListener {
        DoneClick() {
        }

        public void onClick(View v) {
            // Without any tool click or touch nothing is saved, and the incoming path is sent back
            // unchanged.
            if (Act_Beauty_White.this.boolClick) {
                Act_Beauty_White.this.finalBitmap = Act_Beauty_White.this.createFinalImage();
                Act_Beauty_White.this.strPath = Act_Beauty_White.this.saveBitmap(Act_Beauty_White.this.finalBitmap);
            }
            Act_Beauty_White.this.SendURL(Act_Beauty_White.this.strPath);
        }
    }

    private void SendURL(String imagPath) {
        File f = new File(imagPath);
        // If the file is missing, the method returns without setting a result or finishing, so the
        // screen stays open.
        if (f.exists()) {
            Uri sendimageUri = Uri.fromFile(f);
            Intent sendintent = new Intent();
            sendintent.setData(sendimageUri);
            // A result of 500 tells the caller the image was edited.
            if (this.boolClick.booleanValue()) {
                setResult(this.whitenCode, sendintent);
            } else {
                setResult(RESULT_CANCELED, sendintent);
            }
            this.boolClick = false;
            finish();
        }
    }

    class ZoomClick implements View.OnClickListener {
        ZoomClick() {
        }

        public void onClick(View v) {
            Act_Beauty_White.this.activeWhittenZoom();
            // Zoom stays on until Whiten or Erase is clicked; this click does not set boolClick.
            if (!Act_Beauty_White.this.boolZoom) {
                Act_Beauty_White.this.boolZoom = true;
            }
        }
    }

    /**
     * Draws bmp1 and then bmp2 into finalBitmaps, replaces finalBitmap with a blank bitmap, and
     * copies finalBitmaps into it. bmp2 is normally finalBitmap itself, so it has to be drawn
     * before the recycle, and the caller must set the new finalBitmap on imgTouch2 right away so
     * the view never draws the recycled one.
     */
    protected void combinedTopImage(Bitmap bmp1, Bitmap bmp2) {
        if (this.finalBitmaps != null) {
            this.finalBitmaps.recycle();
            this.finalBitmaps = null;
        }
        this.finalBitmaps = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        this.myCanvas = new Canvas();
        this.myCanvas.setBitmap(this.finalBitmaps);
        this.myCanvas.drawBitmap(bmp1, 0.0f, 0.0f, null);
        this.myCanvas.drawBitmap(bmp2, 0.0f, 0.0f, null);
        if (this.finalBitmap != null) {
            this.finalBitmap.recycle();
            this.finalBitmap = null;
            this.finalBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        // A new Canvas starts with the identity matrix, so the copy lands at 0,0 even though
        // onTouch had set a mapping matrix on the old canvas.
        this.canvas2 = new Canvas();
        this.canvas2.setBitmap(this.finalBitmap);
        this.canvas2.drawBitmap(this.finalBitmaps, 0.0f, 0.0f, null);
    }

    /**
     * Returns the nine entries in row-major order: index 0 is the x scale, 2 the x translation, 4
     * the y scale and 5 the y translation.
     */
    public static float[] getMatrixValues(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Any touch, even a zoom gesture, counts as an edit when Done is pressed.
        this.boolClick = true;
        boolean flag = true;
        ImageViewTouchAndDraw view = (ImageViewTouchAndDraw) v;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        if (this.boolZoom) {
            // Both views get IMAGE mode and the same event, so they pan and zoom together and the
            // layers stay aligned; imgTouch1's return value is ignored.
            this.imgTouch1.setScaleType(ImageView.ScaleType.MATRIX);
            // If either view throws IllegalArgumentException, control falls through and this false
            // is returned, reporting the event as not handled.
            flag = false;
            try {
                ((ImageViewTouchAndDraw) this.imgTouch1).setDrawMode(ImageViewTouchAndDraw.TouchMode.IMAGE);
                ((ImageViewTouchAndDraw) this.imgTouch2).setDrawMode(ImageViewTouchAndDraw.TouchMode.IMAGE);
                this.imgTouch1.onTouchEvent(event);
                return view.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
            }
        } else {
            // Map touch coordinates from view space into bitmap space before drawing
            Matrix invertedMatrix = new Matrix();
            Matrix imageMatrix = new Matrix(view.getImageMatrix());
            invertedMatrix.reset();
            float[] values = getMatrixValues(imageMatrix);
            imageMatrix.invert(imageMatrix);
            float[] invertedValues = getMatrixValues(imageMatrix);
            // Only the scale and translation entries are used. Example: with scale 2 and
            // translation (100, 50), a touch at (300, 250) becomes (200, 200) and then (100, 100),
            // the bitmap pixel shown under the finger.
            invertedMatrix.postTranslate(-values[2], -values[5]);
            invertedMatrix.postScale(invertedValues[0], invertedValues[4]);
            // The matrix lets paths stay in view coordinates. Stroke width is scaled too, so a
            // width of 55 at zoom 2 covers 27.5 bitmap pixels.
            this.canvas2.setMatrix(invertedMatrix);
            // Every other action draws nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(event.getX(), event.getY());
                    break;
                default:
                    break;
            }
            // The drawing layer is set on the touched view again after every event so it shows the
            // strokes just drawn.
            view.setImageBitmap(this.finalBitmap);
        }
        // True in draw mode, so the view keeps receiving the rest of the gesture.
        return flag;
    }

    public void drawMode(int previousMode, int currentMode) {
        // boolFirstColor is true only for the call from initDrawing, which resets zoom and
        // draws no composite. After that, a previousMode of 0 does nothing.
        if (this.boolFirstColor) {
            this.boolFirstColor = false;
            switch (currentMode) {
                case 1:
                    this.imgTouch1.setImageBitmapReset(this.colorBitmap, true, null);
                    this.imgTouch2.setImageBitmapReset(this.finalBitmap, true, null);
                    return;
                case 2:
                    this.imgTouch1.setImageBitmapReset(this.upperImage, true, null);
                    this.imgTouch2.setImageBitmapReset(this.finalBitmap, true, null);
                    return;
                default:
                    return;
            }
        } else if (previousMode != 0) {
            combinedTopImage(((BitmapDrawable) this.imgTouch1.getDrawable()).getBitmap(), ((BitmapDrawable) this.imgTouch2.getDrawable()).getBitmap());
            switch (currentMode) {
                case 1:
                    this.imgTouch1.setImageBitmap(this.colorBitmap);
                    this.imgTouch2.setImageBitmap(this.finalBitmap);
                    this.imgTouch2.setOnTouchListener(this);
                    return;
                case 2:
                    this.imgTouch1.setImageBitmap(this.upperImage);
                    this.imgTouch2.setImageBitmap(this.finalBitmap);
                    this.imgTouch2.setOnTouchListener(this);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Paint alpha 0 with DST_IN scales the destination by the source alpha, so each stroke makes
     * the drawing layer transparent where it passes; the blur mask gives partial coverage at the
     * edges, so the clearing fades out there. Since the layer starts as a copy of the picture,
     * nothing shows through until a stroke.
     */
    public void initDrawing() {
        this.myPaint = new Paint();
        this.myPaint.setAlpha(0);
        this.myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.myPaint.setAntiAlias(true);
        this.myPaint.setStyle(Paint.Style.STROKE);
        this.myPaint.setStrokeJoin(Paint.Join.ROUND);
        this.myPaint.setStrokeCap(Paint.Cap.ROUND);
        this.myPaint.setStrokeWidth(30.0f);
        this.myPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        this.myPaint.setFilterBitmap(false);
        this.imagePath = new Path();
        this.finalBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        this.canvas2 = new Canvas();
        this.canvas2.setBitmap(this.finalBitmap);
        this.canvas2.drawBitmap(this.upperImage, 0.0f, 0.0f, null);
        this.boolFirstColor = true;
        drawMode(0, this.index1);
    }

    /**
     * Runs the GPUImage filter from GPUImageFilterTools.ApplyColorBlending on the picture and
     * returns the filtered result.
     */
    public Bitmap toColor(Bitmap bmpOriginal) {


        Bitmap colorLayer = null;

        try {

            GPUImageFilterTools gputool = new GPUImageFilterTools();

            GPUImage gpuImage = new GPUImage(Act_Beauty_White.this);
            gpuImage.setFilter(gputool.ApplyColorBlending(myContex));
            gpuImage.setImage(bmpOriginal);
            colorLayer = gpuImage.getBitmapWithFilterApplied(bmpOriginal);
        } catch (Exception
                | OutOfMemoryError oe
                ) {
            // Without the filtered layer the picture itself stands below the drawing layer, so
            // the views and mode switches still have a bitmap to show.
            colorLayer = bmpOriginal;
        }
        return colorLayer;
    }

    /**
     * Only records the start point; a tap that never moves draws nothing.
     */
    private void touch_start(float x, float y) {
        this.imagePath.reset();
        this.imagePath.moveTo(x, y);
        this.floatingX = x;
        this.floatingY = y;
        // This overrides the 30 set in initDrawing and is the width every stroke actually uses.
        this.myPaint.setStrokeWidth(55.0f);
    }

    /**
     * Moves under 1 pixel on both axes are skipped. Otherwise a quadratic segment, with the
     * previous touch as control point, ends at the midpoint to the new touch and is drawn at once;
     * the path then restarts there, so each draw adds only the newest piece. Example: previous
     * (10, 10) and new (20, 14) give a segment ending at (15, 12), where the next one starts.
     */
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - this.floatingX);
        float dy = Math.abs(y - this.floatingY);
        if (dx >= 1.0f || dy >= 1.0f) {
            this.imagePath.quadTo(this.floatingX, this.floatingY, (this.floatingX + x) / 2.0f, (this.floatingY + y) / 2.0f);
            this.canvas2.drawPath(this.imagePath, this.myPaint);
            this.imagePath.reset();
            this.imagePath.moveTo((this.floatingX + x) / 2.0f, (this.floatingY + y) / 2.0f);
            this.floatingX = x;
            this.floatingY = y;
        }
    }

    /**
     * Strokes are drawn during moves, so lifting the finger only clears the path.
     */
    private void touch_up() {
        this.imagePath.reset();
    }

    /**
     * Draws the lower layer and then the drawing layer into a new bitmap the size of the picture,
     * the same result as baking. The lower layer is whatever the last tool put in imgTouch1.
     */
    private Bitmap createFinalImage() {
        Bitmap saveShareBitamp = Bitmap.createBitmap(this.upperImage.getWidth(), this.upperImage.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bottom = ((BitmapDrawable) this.imgTouch1.getDrawable()).getBitmap();
        Canvas finalCanvas = new Canvas();
        finalCanvas.setBitmap(saveShareBitamp);
        finalCanvas.drawBitmap(bottom, 0.0f, 0.0f, null);
        finalCanvas.drawBitmap(this.finalBitmap, 0.0f, 0.0f, null);
        return saveShareBitamp;
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.finalBitmap != null && !this.finalBitmap.isRecycled()) {
            this.finalBitmap.recycle();
            this.finalBitmap = null;
            System.gc();
        }
        if (myBitmapWhite != null && !myBitmapWhite.isRecycled()) {
            myBitmapWhite.recycle();
            myBitmapWhite = null;
            System.gc();
        }
        if (this.finalBitmaps != null && !this.finalBitmaps.isRecycled()) {
            this.finalBitmaps.recycle();
            this.finalBitmaps = null;
            System.gc();
        }
        if (this.colorBitmap != null && !this.colorBitmap.isRecycled()) {
            this.colorBitmap.recycle();
            this.colorBitmap = null;
            System.gc();
        }
        // If toColor fell back, colorBitmap and upperImage are one object; the isRecycled check
        // keeps it from being recycled twice.
        if (this.upperImage != null && !this.upperImage.isRecycled()) {
            this.upperImage.recycle();
            this.upperImage = null;
            System.gc();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Cancels with an empty intent, so the caller gets no image URI.
        setResult(RESULT_CANCELED, new Intent());
        this.boolClick = false;
        finish();
    }

    /**
     * Writes the bitmap as a PNG into Global.TEMP_FOLDER_NAME, creating the folder if needed. It
     * stores the path in strPath and returns it whether or not the write succeeded.
     */
    public String saveBitmap(Bitmap bitmap) {
        OutputStream fout;
        String sdPath = Global.TEMP_FOLDER_NAME;
        new File(sdPath).mkdirs();
        BitmapFactory.Options opts1 = new BitmapFactory.Options();
        opts1.inSampleSize = 5;
        // The file is always the same temp.png, so each save overwrites the last one. A failed
        // write deletes it, so SendURL then finds no file and sets no result.
        this.strPath = sdPath + File.separator + "temp.png";
        this.myFile = new File(this.strPath);
        if (this.myFile.exists()) {
            this.myFile.delete();
            try {
                this.myFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                this.myFile.createNewFile();
            } catch (IOException e12) {
                e12.printStackTrace();
            }
        }
        try {
            fout = new BufferedOutputStream(new FileOutputStream(this.myFile));
            try {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
            } catch (NullPointerException e) {
            } finally {
                // Closing in finally releases the stream even when compress throws a
                // NullPointerException, which is swallowed.
                fout.close();
            }
            // Reached only if the stream was opened and closed without an exception; it asks the
            // media scanner to index the file.
            MediaScannerConnection.scanFile(this, new String[]{this.myFile.toString()}, null, new ScanListener());
        } catch (Exception e13) {
            e13.printStackTrace();
            this.myFile.delete();
        }
        return this.strPath;
    }

    /**
     * Empty callback, so the scan's outcome changes nothing here.
     */
    class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
        ScanListener() {
        }

        public void onScanCompleted(String path, Uri uri) {
        }
    }
}
