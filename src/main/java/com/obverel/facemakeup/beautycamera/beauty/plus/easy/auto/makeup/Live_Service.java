/*
 * Runs an animated live wallpaper: a background image picked by preference is stretched over a
 * pink fill, and star sprites pulse in size, fade in and out, and jump to random spots. Each
 * engine fills the shared Global.stars list with fifteen stars and drives a Handler loop that
 * draws a frame and then, while visible, calls the service's updateStars and reposts itself every
 * 40 ms. The background bitmap, the growth step, the screen size and the last-update time are
 * fields of the service, so every engine reads and writes the same values.
 * onSharedPreferenceChanged reloads the background and step, and a touch-down moves one star to
 * the finger and restarts its pulse.
 */
package com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.beltavex.adapter.base.Global;

import java.util.Random;

public class Live_Service extends WallpaperService implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Read only in the engine constructor, so a value assigned later affects only engines created
     * afterwards.
     */
    public static String prefsName;
    public static boolean enabled = false;
    /**
     * Set by onSurfaceChanged and used as exclusive bounds for random star positions in
     * updateStars; Random.nextInt needs a positive bound, so a non-zero size must be stored before
     * any star shrinks out.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Replaced on every preference change; drawScene maps it onto the whole canvas, so its aspect
     * ratio is not kept.
     */
    Bitmap background;
    Live_Class star1, star2, star3, star4, star5, star6, star7, star8, star9,
            star10, star11, star12, star13, star14, star15;
    /**
     * Created in onCreate and shared by all engines for star placement, rotation and the touch
     * pick.
     */
    static Random random;
    double phase = 0;
    /**
     * Step added to or taken from every star's scale per update; stored as text under bgSecond,
     * default "0.02".
     */
    float speed;
    private SharedPreferences prefs;
    /**
     * Requests 16-bit ARGB_4444 pixels, half the memory of the default ARGB_8888.
     */
    BitmapFactory.Options decodeOptions;
    public float density;
    private final Handler serviceHandler = new Handler();
    /** When the stars last advanced, so that engines running at once advance them once a frame. */
    private long lastUpdate;

    @Override
    public void onCreate() {
        super.onCreate();
        // Scale factor that turns the hard-coded dp positions in the engine constructor into
        // pixels.
        density = this.getResources().getDisplayMetrics().density;
        random = new Random();
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
    }

    @Override
    public Engine onCreateEngine() {
        return new CubeEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One engine per wallpaper instance. Its frame loop draws the scene, advances the stars and
     * schedules itself again every 40 ms while this engine's visible flag is set.
     */
    public class CubeEngine extends Engine {
        /**
         * Gates the loop: runFrame reposts and advances stars only while this is true. Besides
         * visibility callbacks, offsets and touches can switch it on.
         */
        private boolean visible;
        private final Handler handler = new Handler();
        /**
         * A single Runnable instance, so removeCallbacks cancels exactly the posts made for this
         * engine.
         */
        private final Runnable frameCallback = new Runnable() {
            public void run() {
                runFrame();
            }
        };
        /**
         * Used only to draw star bitmaps; its alpha is overwritten for each star just before
         * drawing.
         */
        private final Paint textPaint = new Paint();
        private final Paint bitmapPaint = new Paint();
        /**
         * -1 means no pending touch; drawTouchPoint acts only when both coordinates are
         * non-negative.
         */
        private float touchX = -1;
        private float touchY = -1;
        /**
         * Makes one touch-down move at most one star, although drawTouchPoint runs every frame
         * while the finger stays down.
         */
        boolean touchHandled = false;
        /**
         * Reset to 0 in onSurfaceChanged and applied as a translation to the whole scene in
         * drawScene.
         */
        private float offsetX;
        private float offsetY;
        Canvas canvas;
        public float posX;
        public float posY;

        SurfaceHolder surfaceHolder;
        Matrix matrix = new Matrix();

        public CubeEngine() {
            super();
            this.textPaint.setTextSize(72);
            this.textPaint.setAntiAlias(true);
            this.textPaint.setFilterBitmap(true);
            this.textPaint.setDither(true);

            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setFilterBitmap(true);
            bitmapPaint.setDither(true);

            // prefs has to be assigned before the next call, because onSharedPreferenceChanged
            // reads bgSecond through this field rather than its parameter.
            prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
            prefs.registerOnSharedPreferenceChangeListener(Live_Service.this);
            // A null key still reloads everything, since onSharedPreferenceChanged does not look
            // at the key.
            onSharedPreferenceChanged(prefs, null);

            // A bgSecond value that is not a number makes Float.valueOf throw
            // NumberFormatException.
            String first = prefs.getString("bgFirst", "lwp_large_bg_1");
            speed = Float.valueOf(prefs.getString("bgSecond", "0.02"));

            // getIdentifier returns 0 when no drawable has that name.
            int id = getResources().getIdentifier(first, "drawable",
                    getPackageName());

            background = BitmapFactory.decodeResource(getResources(), id);

            // Positions are in dp, rounded to pixels: at density 2, 20.3333 * 2 + 0.5 = 41.17,
            // truncated to 41 px.
            star1 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_1, decodeOptions), (int) (20.3333
                    * density + 0.5), (int) (533.3333 * density + 0.5), 0.8f,
                    1, 50);
            star2 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_2, decodeOptions),
                    (int) (100 * density + .5f),
                    (int) (450.3333 * density + 0.5), 0.9f, 57, 120);
            star3 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_3, decodeOptions),
                    (int) (120 * density + .5f),
                    (int) (500.3333 * density + 0.5), 0.5f, 27, 180);
            star4 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_4, decodeOptions),
                    (int) (200 * density + .5f),
                    (int) (255.3333 * density + 0.5), 0.7f, 95, 220);
            star5 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_5, decodeOptions),
                    (int) (240 * density + .5f),
                    (int) (150.3333 * density + 0.5), 0.4f, 25, 20);
            star6 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_6, decodeOptions),
                    (int) (280 * density + .5f),
                    (int) (350.3333 * density + 0.5), 0.2f, 95, 255);
            star7 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_7, decodeOptions),
                    (int) (35 * density + .5f),
                    (int) (400.3333 * density + 0.5), 0.5f, 120, 25);
            star8 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_8, decodeOptions),
                    (int) (175 * density + .5f),
                    (int) (100.3333 * density + 0.5), 0.9f, 2, 200);
            star9 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_9, decodeOptions),
                    (int) (280 * density + .5f),
                    (int) (300.3333 * density + 0.5), 0.7f, 25, 200);
            star10 = new Live_Class(BitmapFactory.decodeResource(
                    getResources(), R.drawable.lwp_star_1, decodeOptions),
                    (int) (50.3333 * density + 0.5),
                    (int) (533.3333 * density + 0.5), 0.5f, 250, 155);
            star11 = new Live_Class(BitmapFactory.decodeResource(
                    getResources(), R.drawable.lwp_star_2, decodeOptions),
                    (int) (150.3333 * density + 0.5),
                    (int) (500.3333 * density + 0.5), 0.72f, 200, 24);
            star12 = new Live_Class(BitmapFactory.decodeResource(
                    getResources(), R.drawable.lwp_star_8, decodeOptions),
                    (int) (300 * density + .5f),
                    (int) (533.3333 * density + 0.5), 0.3f, 2, 255);
            star13 = new Live_Class(BitmapFactory.decodeResource(
                    getResources(), R.drawable.lwp_star_9, decodeOptions),
                    (int) (20 * density + .5f),
                    (int) (250.3333 * density + 0.5), 0.1f, 25, 200);
            star14 = new Live_Class(BitmapFactory.decodeResource(
                    getResources(), R.drawable.lwp_star_3, decodeOptions),
                    (int) (180 * density + .5f),
                    (int) (124.3333 * density + 0.5), 0.4f, 85, 200);
            star15 = new Live_Class(BitmapFactory.decodeResource(
                    getResources(), R.drawable.lwp_star_4, decodeOptions),
                    (int) (180 * density + .5f),
                    (int) (124.3333 * density + 0.5), 0.4f, 85, 200);

            // The first fourteen stars are created again with default decode options
            star1 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_1), (int) (20.3333
                    * density + 0.5), (int) (533.3333 * density + 0.5), 0.8f,
                    1, 50);
            star2 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_2),
                    (int) (100 * density + .5f),
                    (int) (450.3333 * density + 0.5), 0.9f, 57, 120);
            star3 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_3),
                    (int) (120 * density + .5f),
                    (int) (500.3333 * density + 0.5), 0.5f, 27, 180);
            star4 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_4),
                    (int) (200 * density + .5f),
                    (int) (255.3333 * density + 0.5), 0.7f, 95, 220);
            star5 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_5),
                    (int) (240 * density + .5f),
                    (int) (150.3333 * density + 0.5), 0.4f, 25, 20);
            star6 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_6),
                    (int) (280 * density + .5f),
                    (int) (350.3333 * density + 0.5), 0.2f, 95, 255);
            star7 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_7),
                    (int) (35 * density + .5f),
                    (int) (400.3333 * density + 0.5), 0.5f, 120, 25);
            star8 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_8),
                    (int) (175 * density + .5f),
                    (int) (100.3333 * density + 0.5), 0.9f, 2, 200);
            star9 = new Live_Class(BitmapFactory.decodeResource(getResources(),
                    R.drawable.lwp_star_9),
                    (int) (280 * density + .5f),
                    (int) (300.3333 * density + 0.5), 0.7f, 25, 200);
            star10 = new Live_Class(BitmapFactory.decodeResource(
                    getResources(), R.drawable.lwp_star_1),
                    (int) (50.3333 * density + 0.5),
                    (int) (533.3333 * density + 0.5), 0.5f, 250, 155);
            star11 = new Live_Class(BitmapFactory.decodeResource(
                    getResources(), R.drawable.lwp_star_2),
                    (int) (150.3333 * density + 0.5),
                    (int) (500.3333 * density + 0.5), 0.72f, 200, 24);
            star12 = new Live_Class(BitmapFactory.decodeResource(
                    getResources(), R.drawable.lwp_star_8),
                    (int) (300 * density + .5f),
                    (int) (533.3333 * density + 0.5), 0.3f, 2, 255);
            star13 = new Live_Class(BitmapFactory.decodeResource(
                    getResources(), R.drawable.lwp_star_9),
                    (int) (20 * density + .5f),
                    (int) (250.3333 * density + 0.5), 0.1f, 25, 200);
            star14 = new Live_Class(BitmapFactory.decodeResource(
                    getResources(), R.drawable.lwp_star_3),
                    (int) (180 * density + .5f),
                    (int) (124.3333 * density + 0.5), 0.4f, 85, 200);

            // Global.stars is shared: each new engine replaces its stars with these fifteen, and
            // every engine draws the whole list. Of these, only star15 still holds the bitmap
            // decoded with decodeOptions.
            Global.stars.clear();
            Global.stars.add(star1);
            Global.stars.add(star2);
            Global.stars.add(star3);
            Global.stars.add(star4);
            Global.stars.add(star5);
            Global.stars.add(star6);
            Global.stars.add(star7);
            Global.stars.add(star8);
            Global.stars.add(star9);
            Global.stars.add(star10);
            Global.stars.add(star11);
            Global.stars.add(star12);
            Global.stars.add(star13);
            Global.stars.add(star14);
            Global.stars.add(star15);

            // Draws at once; the loop continues past this frame only when visible is true.
            handler.post(frameCallback);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {

            super.onSurfaceCreated(holder);
            // An immediate frame for the new surface; runFrame removes other pending posts before
            // reposting, so this does not start a second chain.
            handler.post(frameCallback);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Posting instead of calling directly keeps frames on the handler's thread.
                handler.post(frameCallback);

            } else {
                handler.removeCallbacks(frameCallback);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cleared so a frame already in progress does not repost after the surface is gone.
            visible = false;
            handler.removeCallbacks(frameCallback);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {

            super.onSurfaceChanged(holder, format, width, height);
            offsetX = 0;
            offsetY = 0;

            // Stored on the service, so the most recent size change from any engine sets the
            // bounds used for all star placement.
            screenHeight = height;
            screenWidth = width;

            getSurfaceHolder();
            canvas = null;
        }

        /**
         * Draws in layers: solid fill, stretched background, then each star in list order, so
         * later stars cover earlier ones. The touch check runs before the stars, so a moved star
         * appears at its new place in the same frame.
         */
        void drawScene(Canvas c) {
            c.save();
            c.translate(offsetX, offsetY);
            c.drawColor(Color.parseColor("#F772A7"));

            c.drawBitmap(background, new Rect(0, 0, background.getWidth(),
                    background.getHeight()), new Rect(0, 0, c.getWidth(), c
                    .getHeight()), bitmapPaint);
            drawTouchPoint(c);

            float scale = 1;
            for (int i = 0; i < Global.stars.size(); i++) {
                // Each sprite is scaled, then rotated by its angle in degrees about the origin. The
                // result is then moved to (left, top), so scaling and rotation happen around the
                // sprite's top-left corner.
                Matrix mat = new Matrix();

                scale = Global.stars.get(i).scale;

                mat.postScale(scale, scale);
                mat.postRotate(Global.stars.get(i).angle);
                mat.postTranslate(Global.stars.get(i).left, Global.stars.get(i).top);

                // drawBitmap with a Matrix applies this paint's alpha to the whole sprite.
                textPaint.setAlpha(Global.stars.get(i).alpha);
                c.drawBitmap(Global.stars.get(i).bitmap, mat, textPaint);
            }
            c.restore();
        }

        /**
         * Draws one frame, then decides whether to keep looping. lockCanvas returns null when the
         * surface is not valid; drawing is skipped then but the loop still reposts if visible.
         */
        public void runFrame() {
            surfaceHolder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    drawScene(canvas);
                }

            } finally {
                if (canvas != null) {
                    try {
                        // Failures while posting the canvas are ignored so the loop keeps being
                        // scheduled.
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {

                    }
                }
            }
            // Drops any other pending post of this callback, so each engine keeps one chain of
            // frames whichever path started it.
            handler.removeCallbacks(frameCallback);
            if (visible) {
                // Another engine may have advanced the stars already within this frame.
                if (SystemClock.uptimeMillis() - lastUpdate >= 40) {
                    lastUpdate = SystemClock.uptimeMillis();
                    updateStars(canvas);
                }
                // 40 ms between frames gives about 25 frames per second.
                handler.postDelayed(frameCallback, 40);
            }
        }

        /**
         * Called from drawScene each frame; moves one star to the pending touch, then stays idle
         * until a non-down event re-arms it.
         */
        void drawTouchPoint(Canvas c) {
            if (touchX >= 0 && touchY >= 0 && touchHandled == false) {
                touchHandled = true;
                // The bound is size - 1, so with fifteen stars the index is 0 to 13 and the last
                // star is never picked; the list needs at least two stars or nextInt throws
                // IllegalArgumentException.
                int index = random.nextInt(Global.stars.size() - 1);

                if (index < Global.stars.size()) {

                    Global.stars.get(index).left = (int) touchX;
                    Global.stars.get(index).top = (int) touchY;

                    // Full size and alpha with shrinking false: on the next update with speed 0.02
                    // the scale becomes 1.02, which is at least 0.96, so the star starts shrinking
                    // at once.
                    Global.stars.get(index).alpha = 255;
                    Global.stars.get(index).scale = 1;
                    Global.stars.get(index).angle = 0;
                    Global.stars.get(index).fading = false;
                    Global.stars.get(index).shrinking = false;
                }
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {

            super.onCreate(surfaceHolder);
            // Without this, onTouchEvent receives no events.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {

            super.onDestroy();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOs,
                                     float yOs, int xOp, int yOp) {

            // A home-screen scroll restarts a stopped loop by marking the engine visible and
            // drawing a frame directly.
            if (!visible) {
                visible = true;
                runFrame();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {

            // Only a down records a point; any other action, moves included, clears it and re-arms
            // touchHandled, so a move arriving before the next frame cancels the pending touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = event.getX();
                touchY = event.getY();
                if (!visible) {
                    visible = true;
                    runFrame();
                }
            } else {
                touchHandled = false;
                touchX = -1;
                touchY = -1;
            }
            super.onTouchEvent(event);
        }
    }

    /**
     * Advances each star in Global.stars by one step: scale moves by speed between 0.01 and 0.96,
     * alpha by 1 between 50 and 250. With speed 0.02 growing from 0.01 to 0.96 takes 48 steps,
     * about 2 s at 40 ms; alpha needs 200 steps, 8 s, to climb from 50 to 250.
     */
    public void updateStars(Canvas c) {
        for (int i = 0; i < Global.stars.size(); i++) {
            if (Global.stars.get(i).shrinking)
                Global.stars.get(i).scale -= speed;
            else
                Global.stars.get(i).scale += speed;

            if (Global.stars.get(i).scale >= 0.96) {
                Global.stars.get(i).shrinking = true;
            } else if (Global.stars.get(i).scale <= 0.01) {
                // A star that has shrunk out reappears elsewhere: a new angle of 0 to 349 degrees
                // and a new top-left inside the stored screen size, then grows again.
                Global.stars.get(i).angle = random.nextInt(350);
                Global.stars.get(i).shrinking = false;

                Global.stars.get(i).left = random.nextInt(screenWidth);
                Global.stars.get(i).top = random.nextInt(screenHeight);
            }

            if (Global.stars.get(i).fading)
                Global.stars.get(i).alpha--;
            else
                Global.stars.get(i).alpha++;

            // Only the direction flips here: a star starting below 50 climbs into the range, and
            // one at 250 or more turns to fading after its next step.
            if (Global.stars.get(i).alpha >= 250)
                Global.stars.get(i).fading = true;
            else if (Global.stars.get(i).alpha <= 50)
                Global.stars.get(i).fading = false;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {

        // Every call, whatever the key, decodes the background again and replaces the bitmap that
        // all engines draw.
        String first = sharedPreferences.getString("bgFirst", "lwp_large_bg_1");
        speed = Float.valueOf(prefs.getString("bgSecond", "0.02"));
        int id = getResources().getIdentifier(first, "drawable",
                getPackageName());
        background = BitmapFactory.decodeResource(getResources(), id);

    }
}
