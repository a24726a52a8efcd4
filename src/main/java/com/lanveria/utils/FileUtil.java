package com.lanveria.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the hall. Deleting and testing files go through the push library's FileUtil.
 */
public class FileUtil {
	/**
	 * Creates the directory and its missing parents. True when it exists afterwards.
	 */
	public static boolean createDir(String dir) {
		if (TextUtils.isEmpty(dir)) {
			return false;
		}
		File f = new File(dir);
		return f.isDirectory() || f.mkdirs();
	}

	/**
	 * False when the file did not exist or could not be deleted.
	 */
	public static boolean deleteFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return com.lanveria.push.lib.util.FileUtil.deleteFile(path);
	}

	public static boolean exists(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return com.lanveria.push.lib.util.FileUtil.fileExists(path);
	}

	/**
	 * A file is valid when the path names an existing regular file (a downloaded apk, for example).
	 */
	public static boolean isFileValid(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return new File(path).isFile();
	}
}
