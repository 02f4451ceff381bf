/*
 * Decodes a raw resource with the given options; the finally block closes the stream whether
 * decoding returns or throws, and a failed close is only printed.
 */
package com.talveren.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * BitmapFactory.decodeStream over a raw resource's stream, which is closed once decoded.
 */
final class RawBitmaps {

	static Bitmap decode(Resources resources, int id, BitmapFactory.Options options) {
		InputStream stream = resources.openRawResource(id);
		try {
			return BitmapFactory.decodeStream(stream, null, options);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
