/*
 * Draws a dehumidify animation: a background bitmap with up to three blob layers stacked on top,
 * all scaled to the screen width. The constructor starts a DehumidifyAnimator thread that lowers
 * the alpha fields. onDraw reads those fields to choose which layers to draw, so the blobs
 * disappear from the top layer down. Bitmaps come from the shared BitmapCache, which this view
 * releases when it is detached or when its window becomes GONE.
 */
package com.talveren.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.talveren.g_life.R;

public final class DehumidifyView extends View{


    /**
     * Holds the most recently decoded and scaled bitmap from the constructor; that bitmap is
     * recycled on detach or when the window becomes GONE.
     */
    Bitmap currentBitmap;

    Paint backPaint, blob1Paint, blob2Paint, blob3Paint;

    /**
     * Alphas run from 250 down to 0. The animator thread writes them, and onDraw on the UI thread
     * reads them.
     */
    int backAlpha = 250, blob1Alpha = 250, blob2Alpha = 250, blob3Alpha = 250,counter = 0;

    boolean blobVisible = true;

    /**
     * Screen width divided by 480; sizes below are given for a 480-pixel width and multiplied by
     * this. For example, a 720-pixel screen gives 1.5, so the layers become 720 by 510.
     */
    float scale = 0;
    private BitmapFactory.Options decodeOptions;
    private BitmapCache bitmapCache;
    private Context context;

    /**
     * Index 0 is the background, and 1 to 3 are the blob layers in drawing order.
     */
    int[] bitmapIds = {R.drawable.dehumidify_back2, R.drawable.dehumidify_blob1,
            R.drawable.dehumidify_blob2, R.drawable.dehumidify_blob3};

    /**
     * Created with the field, then started first thing in the constructor, before the bitmaps
     * below are prepared.
     */
    Thread animThread = new Thread(new DehumidifyAnimator(this));

    public DehumidifyView(Context mContext) {
        super(mContext);
        animThread.start();
        mContext.getResources();
        scale = Resources.getSystem().getDisplayMetrics().widthPixels / 480f;

        context = mContext;
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = false;
        bitmapCache = BitmapCache.getInstance(mContext);
        // Each bitmap is decoded and scaled only when the shared cache lacks a scaled copy, so a
        // later view reuses bitmaps already cached.
        if (bitmapCache.getBitmap(bitmapIds[0]).getWidth() != (int) (480 * scale)) {
            currentBitmap = BitmapFactory.decodeResource(context.getResources(),
                    bitmapIds[0], decodeOptions);
            // Every layer is scaled to 480 by 340 units, so all four share one size and are drawn
            // at the origin.
            currentBitmap = Bitmap.createScaledBitmap(currentBitmap, (int) (480 * scale),
                    (int) (340 * scale), true);
            bitmapCache.putBitmap(currentBitmap, bitmapIds[0]);
        }
        if (bitmapCache.getBitmap(bitmapIds[1]).getWidth() != (int) (480 * scale)) {
            currentBitmap = BitmapFactory.decodeResource(context.getResources(),
                    bitmapIds[1], decodeOptions);
            currentBitmap = Bitmap.createScaledBitmap(currentBitmap, (int) (480 * scale),
                    (int) (340 * scale), true);
            bitmapCache.putBitmap(currentBitmap, bitmapIds[1]);
        }
        if (bitmapCache.getBitmap(bitmapIds[2]).getWidth() != (int) (480 * scale)) {
            currentBitmap = BitmapFactory.decodeResource(context.getResources(),
                    bitmapIds[2], decodeOptions);
            currentBitmap = Bitmap.createScaledBitmap(currentBitmap, (int) (480 * scale),
                    (int) (340 * scale), true);
            bitmapCache.putBitmap(currentBitmap, bitmapIds[2]);
        }
        if (bitmapCache.getBitmap(bitmapIds[3]).getWidth() != (int) (480 * scale)) {
            currentBitmap = BitmapFactory.decodeResource(context.getResources(),
                    bitmapIds[3], decodeOptions);
            currentBitmap = Bitmap.createScaledBitmap(currentBitmap, (int) (480 * scale),
                    (int) (340 * scale), true);
            bitmapCache.putBitmap(currentBitmap, bitmapIds[3]);
        }
        // Each layer has its own paint so that onDraw can give each one a separate alpha.
        backPaint = new Paint();
        blob1Paint = new Paint();
        blob2Paint = new Paint();
        blob3Paint = new Paint();
    }

    private void recycleBitmap() {
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bitmapCache.release();
        recycleBitmap();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backPaint.setAlpha(backAlpha);
        blob1Paint.setAlpha(blob1Alpha);
        blob2Paint.setAlpha(blob2Alpha);
        blob3Paint.setAlpha(blob3Alpha);
        // The background always draws first. While blob3 is visible, all three blobs draw; once
        // blob3Alpha reaches 0, only blob1 and blob2 draw. Once blob2Alpha reaches 0, only blob1
        // draws, and only while blobVisible is true.
        canvas.drawBitmap(bitmapCache.getBitmap(bitmapIds[0]), 0, 0, backPaint);
        if (blob3Alpha > 0 && blob3Alpha <= 250) {
            canvas.drawBitmap(
                    bitmapCache.getScaledBitmap(bitmapIds[1], scale, 480, 340),
                    0, 0, blob1Paint);
            canvas.drawBitmap(
                    bitmapCache.getScaledBitmap(bitmapIds[2], scale, 480, 340),
                    0, 0, blob2Paint);
            canvas.drawBitmap(
                    bitmapCache.getScaledBitmap(bitmapIds[3], scale, 480, 340),
                    0, 0, blob3Paint);
        } else if (blob3Alpha <= 0 && blob2Alpha <= 250 && blob2Alpha > 0)
        {
            canvas.drawBitmap(
                    bitmapCache.getScaledBitmap(bitmapIds[1], scale, 480, 340),
                    0, 0, blob1Paint);
            canvas.drawBitmap(
                    bitmapCache.getScaledBitmap(bitmapIds[2], scale, 480, 340),
                    0, 0, blob2Paint);
        } else if (blob2Alpha <= 0 && blobVisible) {
            canvas.drawBitmap(
                    bitmapCache.getScaledBitmap(bitmapIds[1], scale, 480, 340),
                    0, 0, blob1Paint);
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // GONE releases the cache and recycles the bitmap just as detaching does; other
        // visibilities leave the bitmaps in place.
        if (visibility == View.GONE) {
            bitmapCache.release();
            recycleBitmap();
        }
    }
}
