/*
 * Soft reference to a cached Bitmap that remembers its resource id, so BitmapCache.release can
 * drop the matching entry once the reference is enqueued.
 */
package com.talveren.animation;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

//BitmapCache使用的软引用类，此类继承SoftReference，SoftReference中包含转为软引用的Bitmap
final class CachedBitmap extends SoftReference {
    final BitmapCache cache;
    //缓存图片所在的资源id
    Integer key = 0;
    public CachedBitmap(BitmapCache cache, Bitmap bitmap, 
    		ReferenceQueue queue, int resId) {
    	super(bitmap, queue);
    	this.cache = cache;
        this.key = resId;
    }
}
