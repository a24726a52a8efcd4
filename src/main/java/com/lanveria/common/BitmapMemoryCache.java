/*
 * Keeps bitmaps in a static map of soft references, which the collector may clear under memory
 * pressure. On a miss it falls back to the disk copy from ImageFileCache. LOCK guards only the
 * map; decoding runs outside it, so two threads may decode the same key at once.
 */
package com.lanveria.common;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapMemoryCache {

	private static HashMap bitmaps = new HashMap();
	private static final Object LOCK = new Object();

	public static Bitmap get(String key) {
		SoftReference reference;
		synchronized (LOCK) {
			reference = (SoftReference) bitmaps.get(key);
		}
		Bitmap bitmap;
		if (reference != null) {
			bitmap = (Bitmap) reference.get();
			// A cleared or recycled bitmap counts as a miss and is reloaded from disk.
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			}
		}

		// The key is the same one ImageFileCache hashes into a file path.
		bitmap = ImageFileCache.loadImage(key);
		if (bitmap != null) {
			reference = new SoftReference(bitmap);
			synchronized (LOCK) {
				bitmaps.put(key, reference);
			}
		}

		return bitmap;
	}

	public static void put(String key, Bitmap bitmap) {
		if (bitmap != null) {
			SoftReference ref = new SoftReference(bitmap);
			synchronized (LOCK) {
				bitmaps.put(key, ref);
			}
		}
	}
}
