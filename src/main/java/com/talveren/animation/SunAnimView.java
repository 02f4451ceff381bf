/*
 * Animates a rising sun over a heating background. The view runs itself on a thread started in the
 * constructor. That thread moves the sun and the light beam up one pixel every 50 ms while raising
 * the background alpha, and onDraw paints the current frame. Bitmaps are requested from the shared
 * BitmapCache up front and released when the view is detached or its window becomes GONE.
 */
package com.talveren.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.talveren.g_life.R;

public final class SunAnimView extends View implements Runnable {

    Bitmap sunBitmap;
    float sunX, sunY, fieldY, modelY;
    float screenWidth, offsetX = -15.0f;
    int sunAlpha = 150;
    private float scale;
    private BitmapFactory.Options decodeOptions;
    private BitmapCache bitmapCache;
    /**
     * Index 0 is the background, 1 to 3 are the sun frames from lowest to highest position, and 4
     * is the light beam.
     */
    int[] sunIds = {
            R.drawable.model_hot2, R.drawable.sun3, R.drawable.sun2,
            R.drawable.sun1, R.drawable.hot_light1 };
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();
    int counter = 0;

    public SunAnimView(Context mContext) {
        super(mContext);
        mContext.getResources();
        scale = Resources.getSystem().getDisplayMetrics().widthPixels / 480.0f;
        // Start positions are given for a 480-wide screen and then scaled; at scale 1 the sun
        // starts at x 180, y 160, and the beam reference at 70.
        sunY = 160.0f * scale;
        modelY = 70.0f * scale;
        this.decodeOptions = new BitmapFactory.Options();
        this.decodeOptions.inJustDecodeBounds = false;
        this.bitmapCache = BitmapCache.getInstance(mContext);
       
        sunX = 180.0f * scale;

        bitmapCache.getBitmap(sunIds[4]);
        bitmapCache.getBitmap(sunIds[0]);
        bitmapCache.getBitmap(sunIds[1]);
        bitmapCache.getBitmap(sunIds[2]);
        bitmapCache.getBitmap(sunIds[3]);
        screenWidth = 480.0f * scale;
        fieldY = 400.0f * scale;
        new Thread(this).start();
    }

    private void recycleBitmap() {
        if (sunBitmap != null && !sunBitmap.isRecycled()) {
            sunBitmap.recycle();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmap();
        bitmapCache.release();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // sunAlpha applies to the background and the beam only; the sun frames are drawn with a
        // null paint, at full opacity.
        paint.setAlpha(sunAlpha);
        canvas.drawBitmap(
                bitmapCache.getScaledBitmap(sunIds[0], scale, 480, 340), 0, 0,
                paint);
        // The rotation is applied before the translation, so the beam is turned 25 degrees about
        // its own corner and then moved to x 140, y modelY minus 100 (both scaled).
        matrix.setTranslate(140 * scale, modelY - (100 * scale));
        matrix.preRotate(25);
        canvas.drawBitmap(
                bitmapCache.getScaledBitmap(sunIds[4], scale, 330, 170), matrix,
                paint);
        // The sun frame changes as the sun moves up
        if (sunY >= 150.0f * scale) {
            // At scale 1 the sun starts at 160: sun3 shows down to 150, then sun2 down to 140,
            // then sun1. The later frames are drawn 2 or 3 pixels lower.
            canvas.drawBitmap(
                    bitmapCache.getScaledBitmap(sunIds[1], scale, 153, 153),
                    sunX, sunY, null);
        } else if (sunY >= 140.0f * scale) {
            canvas.drawBitmap(
                    bitmapCache.getScaledBitmap(sunIds[2], scale, 153, 153),
                    sunX, sunY + 2, null);
        } else {
            canvas.drawBitmap(
                    bitmapCache.getScaledBitmap(sunIds[3], scale, 153, 153),
                    sunX, sunY + 3, null);
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.GONE) {
            bitmapCache.release();
            recycleBitmap();
        }
    }

    @Override
    public final void run() {
        // sunY drops by 1 pixel per step whatever the scale, so at scale 1 the loop runs 30 steps,
        // about 1.5 s, and at scale 1.5 it runs 45. sunAlpha reaches 250 after 10 steps; offsetX
        // climbs from -15 in steps of 0.5 and stops at -9.5.
        while (sunY > 130.0f * scale) {
            sunY--;
            modelY--;
            if (sunAlpha < 250) {
                sunAlpha = sunAlpha + 10;
            }
            if (offsetX <= -10.0f) {
                offsetX = offsetX + 0.5f;
            }
            try {
                // The sleep comes before postInvalidate, so the first redraw is requested 50 ms
                // after the thread starts.
                Thread.sleep(50);
                postInvalidate();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
