/*
 * Static bitmap helpers for room pictures, each returning a new bitmap: decodeSampledFile reads a
 * file scaled down by a power of two, cropCenter cuts the middle square, adjustBitmap builds on
 * cropCenter to mask a circle, and toPoweredOffImage removes all colour. None keeps state.
 */
package com.talveren.temperature;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Room photos: decoding at about the size shown, the round look of the room icons, the grey look of
 * a unit that is off, and the square crop.
 */
public final class BitmapUtil {

	/**
	 * Decodes the file with the largest power-of-two sample size that keeps it at least width x
	 * height. null when the file can't be decoded.
	 */
	public static Bitmap decodeSampledFile(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles while the next halving still meets the target. Example: 4000x3000 for 1000x1000
		// tries 2 (2000x1500, passes), then 4 (1000x750, fails), so the sample size is 2.
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The photo cut to a circle, the shape of the room icons.
	 */
	public static Bitmap adjustBitmap(Bitmap bitmap) {
		Bitmap square = cropCenter(bitmap);
		int size = square.getWidth();
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The circle is drawn first; SRC_IN then keeps the photo only where the circle has alpha,
		// leaving the corners transparent.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(square, 0, 0, paint);
		return output;
	}

	/**
	 * A grey copy, as the room icons look while the unit is off.
	 */
	public static Bitmap toPoweredOffImage(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 maps each pixel to its grey value and keeps alpha.
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(output).drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/**
	 * The largest centred square of the bitmap.
	 */
	public static Bitmap cropCenter(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// The offsets centre the square: 400x300 gives size 300 at x 50, y 0.
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
	}
}
