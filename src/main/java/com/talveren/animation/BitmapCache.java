/*
 * Caches decoded drawable bitmaps by resource id. Each bitmap is held through a CachedBitmap soft
 * reference tied to one shared reference queue, so the collector may free the pixels while the map
 * entry stays. getBitmap and getScaledBitmap decode again when an id is missing or its reference
 * was cleared, and store the result through putBitmap. release drains the queue and then empties
 * the map. A single instance is shared through getInstance.
 */
package com.talveren.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

/**
 * BitmapCache缓存
 */
public final class BitmapCache {
// 缓存图片的Hashtable
	private Hashtable cache = new Hashtable();
    // 引用Context，以在需要的时候加载图片
    private Context context;
    // 引用队列实例对象
    private ReferenceQueue queue;
    // 单例实例对象
    private static BitmapCache instance = null;

    // -------- 构造函数私有，调用该类时只能使用getInstance()------------
    private BitmapCache(Context context) {
        // Every CachedBitmap is registered with this queue, and release drains it.
        this.queue = new ReferenceQueue();
        this.context = context;
    }

    // BitmapCache单实例工厂
    public static BitmapCache getInstance(Context context) {
        // Only the first call creates the cache and keeps its context; later calls return that
        // cache and ignore their argument.
        if (instance == null)
            instance = new BitmapCache(context);
        return (instance);
    }
    
    //通过resId资源id在缓存中查找相应的图片，如果没有，就用BitmapFactory将其加入缓存
    public final Bitmap getBitmap(int resId) {
        Bitmap localBitmap = null;
        if (this.cache.containsKey(resId)) {
            localBitmap = (Bitmap) ((CachedBitmap) this.cache.get(resId)).get();
            // A null referent means the collector cleared the bitmap, so it is decoded again and
            // stored. If that decode throws, null is returned and the cleared entry stays.
            if (localBitmap == null)
            {
                try {
                    localBitmap = 
                            BitmapFactory.decodeResource(this.context.getResources(), resId);
                    this.putBitmap(localBitmap, resId);
                } catch (Exception localException) {
                	localBitmap = null;
                }
            }
        } else {
            // On this path a decode exception reaches the caller. A null result is still stored,
            // so the next call finds a null referent and decodes again.
            localBitmap = BitmapFactory.decodeResource(this.context.getResources(), resId);
            this.putBitmap(localBitmap, resId);
        }
        return localBitmap;
    }
    
    //得到缩放图片的指定资源
    public final Bitmap getScaledBitmap(int resId, float scale,
    		int width, int height) {
        Bitmap localBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // The scaled size is width * scale and height * scale, truncated to int. For
        // example, 480x400 at 1.5 gives 720x600. On a hit a new scaled copy is returned each call
        // and the entry is left as is. On a miss the scaled copy becomes the entry, so later calls
        // scale that copy.
        if (this.cache.containsKey(resId)) {
            localBitmap = 
            	(Bitmap) ((CachedBitmap) this.cache.get(resId)).get();
            if (localBitmap == null)
            {
                try {
                    localBitmap = BitmapFactory.decodeResource(
                            this.context.getResources(), resId, options);
                    // For a cleared entry the scaled copy, not the full-size decode, becomes the
                    // new entry.
                    localBitmap = Bitmap.createScaledBitmap(localBitmap, 
                            (int) (width * scale),
                            (int) (height * scale), true);
                    this.putBitmap(localBitmap, resId);
                } catch (Exception localException) {
                    Log.e("BitmapCache", "从软加载获取图片异常");
                    localBitmap = null;
                }
            } else {
                localBitmap = Bitmap.createScaledBitmap(
                        localBitmap, (int) (width * scale),
                        (int) (height * scale), true);
            }
        } else {
            localBitmap = BitmapFactory.decodeResource(
                    this.context.getResources(), resId, options);
            localBitmap = 
            	Bitmap.createScaledBitmap(localBitmap, (int) (width * scale),
                            (int) (height * scale), true);
            this.putBitmap(localBitmap, resId);
        }
        return localBitmap;
    }
    
    //释放资源
    public final void release() {
        // Polled keys are removed one by one, then the map is cleared regardless, so no entry
        // survives a call. With two cleared references queued, two passes remove their keys and
        // the third poll returns null.
        do {
            CachedBitmap cleared = 
            	(CachedBitmap) this.queue.poll();
            if (cleared == null) {
                cache.clear();
                // 通知垃圾回收器进行垃圾回收
                System.gc();
                // 通知终止回收器、清除终止挂起状态以运行Object的finalize()方法
                System.runFinalization();
                return;
            }
            cache.remove(cleared.key);
        } while (true);
    }
    //发布新的位图，并将其放入Java缓存中，以提高重用性
    public final void putBitmap(Bitmap bitmap, Integer resId) {
        // A new soft reference is made on every call, so storing an id again replaces its earlier
        // entry.
        CachedBitmap entry = 
        	new CachedBitmap(this, bitmap, this.queue, resId);
        this.cache.put(resId, entry);
    }
}
