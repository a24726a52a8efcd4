package com.lanveria.link.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanveria.utils.FileUtil;

import java.io.File;

/**
 * File helpers of the link library; the hall's {@link FileUtil} does the work.
 */
public class FileUtils {

	/**
	 * Creates the directory and its missing parents.
	 */
	public static boolean makeDirs(String dir) {
		return FileUtil.createDir(dir);
	}

	public static boolean deleteFile(String path) {
		return FileUtil.deleteFile(path);
	}

	public static boolean fileExists(String path) {
		return FileUtil.exists(path);
	}

	/**
	 * True when the file is missing or empty. An absolute path names the file itself; a bare name
	 * is a file in the app's private files directory (the way speech files are stored without
	 * external storage).
	 */
	public static boolean isFileMissingOrEmpty(Context context, String path) {
		if (TextUtils.isEmpty(path)) {
			return true;
		}
		File file;
		if (path.startsWith(File.separator) || context == null) {
			file = new File(path);
		} else {
			file = context.getFileStreamPath(path);
		}
		return !file.isFile() || file.length() == 0;
	}
}
