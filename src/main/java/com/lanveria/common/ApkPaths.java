/*
 * Maps a download URL to a local file path under AppDirs.APK_DIR.
 */
package com.lanveria.common;

import com.lanveria.php.Digests;

public class ApkPaths {

	public static String buildApkPath(String url) {
		int index = Math.max(url.lastIndexOf("/"), url.lastIndexOf("\\"));
		String fileName;
		// A URL ending in .apk keeps its last path segment as the file name. Any other URL is
		// named by the MD5 digest of the whole URL, and so is one whose only separator is at index
		// 0.
		if (index > 0 && url.endsWith(".apk")) {
			fileName = url.substring(index + 1);
		} else {
			fileName = Digests.md5(url) + ".apk";
		}
		
		return AppDirs.APK_DIR + fileName;
	}
}
