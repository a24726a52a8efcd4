/*
 * Keeps bitmaps in a static map of soft references keyed by string, so the garbage collector may
 * drop them under memory pressure. get falls back to BitmapDiskCache with the same key and caches
 * any hit again; put and peek touch memory only. LOCK guards the map itself, and each referent is
 * read outside the lock.
 */
package com.lanveria.link.common;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 内存缓存,使用SoftReference
 * memory cache支持bitmap,从memory取失败再从本地磁盘读取
 */
public class BitmapMemoryCache {
	private static final Object LOCK = new Object();
	private static HashMap cache = new HashMap();

	public static Bitmap get(String key) {
		SoftReference ref;
		synchronized (LOCK) {
			ref = (SoftReference) cache.get(key);
		}
		if (ref != null) {
			Bitmap bmp = (Bitmap) ref.get();
			// A cleared or recycled entry stays in the map until a later put or disk hit for that
			// key replaces it.
			if (bmp != null && !bmp.isRecycled()) {//未回收
				return bmp;
			}
		}
		//SD卡中读取
		Bitmap bitmap = BitmapDiskCache.loadBitmap(key);
		if(bitmap!=null){
			synchronized (LOCK) {
				cache.put(key, new SoftReference(bitmap));
			}
		}
		return bitmap;
	}
	
	public static void put(String key, Bitmap bmp) {
		SoftReference<Bitmap> soft = new SoftReference<Bitmap>(bmp);
		synchronized (LOCK) {
			cache.put(key, soft);
		}
	}
	
	public static Bitmap peek(String key) {
		SoftReference ref;
		synchronized (LOCK) {
			ref = (SoftReference) cache.get(key);
		}
		if (ref != null) {
			Bitmap bmp = (Bitmap) ref.get();
			if (bmp != null && !bmp.isRecycled()) {
				return bmp;
			}
		}
		return null;
	}

}
