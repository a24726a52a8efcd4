package com.lanveria.link.util;

import android.graphics.Bitmap;

import com.lanveria.utils.BitmapUtils;

/**
 * Bitmap helpers of the link library; the hall's {@link BitmapUtils} does the work.
 */
public class ImageUtils {

	/**
	 * A copy of the bitmap with its corners rounded by radius pixels; null for null.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		return BitmapUtils.toRoundCorner(bitmap, radius);
	}
}
