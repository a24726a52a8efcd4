package com.lanveria.utils;

import android.os.Environment;

import java.io.File;

/**
 * External storage checks for the apk, image and log folders under /sdcard/.lanveria/hall/.
 */
public class SdCardUtil {
	/**
	 * True when external storage is mounted read-write.
	 */
	public static boolean isMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * True when external storage is mounted and its root can be written.
	 */
	public static boolean isAvailable() {
		if (!isMounted()) {
			return false;
		}
		File root = Environment.getExternalStorageDirectory();
		return root != null && root.canWrite();
	}
}
