/*
 * Shared constants: numeric codes, a timeout in milliseconds, and app folders on external storage.
 */
package com.lanveria.common;

import android.os.Environment;

public class AppDirs {
	public static final int CODE_1001 = 1001;
	public static final int CODE_4 = 4;
	public static final int CODE_3 = 3;
	public static final int CODE_2 = 2;
	public static final int CODE_1 = 1;
	public static final int CODE_0 = 0;
	public static final int TIMEOUT_MS = 6000;
	/**
	 * Each folder path ends in a slash so callers can append a file name directly. The paths are
	 * computed once, when the class loads.
	 */
	public final static String APK_DIR = Environment.getExternalStorageDirectory() + "/.lanveria/hall/apks/";
	public static final String PIC_DIR = Environment.getExternalStorageDirectory() + "/.lanveria/hall/pic/";
	public final static String LOG_DIR = Environment.getExternalStorageDirectory()+"/.lanveria/hall/logs/";

}
