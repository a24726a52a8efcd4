/*
 * Keeps a process-wide map from string keys to soft references of bitmaps, so the garbage
 * collector may reclaim entries under memory pressure. Both methods synchronize on one lock
 * object, and a lookup drops entries whose bitmap was collected or recycled.
 */
package com.lanveria.push.lib.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache {

    /**
     * Values are SoftReference wrappers, not bitmaps; putting an existing key replaces its
     * reference.
     */
    private static HashMap cache = new HashMap();

    private static final Object mLock = new Object();

    public static Bitmap getBitmap(String key) {
        synchronized (mLock) {
            if (cache.containsKey(key)) {
                SoftReference mSoftBitmap = (SoftReference) cache.get(key);
                if (mSoftBitmap != null) {
                    Bitmap bitmap = (Bitmap) mSoftBitmap.get();
                    // A cleared reference means the bitmap was collected, so the stale entry is
                    // removed and null is returned.
                    if (bitmap == null) {
                        cache.remove(key);
                        return bitmap;
                    } else if (!bitmap.isRecycled()) {
                        return bitmap;
                    } else {
                        cache.remove(key);
                        return null;
                    }
                }
            }
            return null;
        }
    }

    public static void putBitmap(String key, Bitmap value) {
        synchronized (mLock) {
            cache.put(key, new SoftReference(value));
        }
    }
}
