/*
 * Wraps android.util.Log so that each level prints only when its bit is set in logLevel. logLevel
 * starts at OFF and nothing here changes it, so no call prints.
 */
package com.lanveria.log;

import android.util.Log;

public class Logger {
	/**
	 * 日志级别按位标记，logLevel 中包含某一位时才打印该级别的日志
	 */
	private static final int OFF  = 0;
	private static final int VERBOSE = 1;
	private static final int DEBUG   = 2;
	private static final int INFO  = 4;
	private static final int WARN    = 8;
	private static final int ERROR   = 16;
	public static final  String  LEVEL_ERROR_NAME = "ERROR";
	
	private static int logLevel = OFF;

	private static boolean isLevelEnabled(int logLevel) {
			// A bitwise test: with logLevel 6 (DEBUG plus INFO), 6 & 4 = 4 enables info, while 6 &
			// 8 = 0 drops warn.
			return ((Logger.logLevel & logLevel) > 0);
	}

	public static void debug(String tag, String msg) {
			if (isLevelEnabled(DEBUG)) {
					Log.d(tag, msg);
			}
	}

	public static void info(String tag, String msg) {
			if (isLevelEnabled(INFO)) {
					Log.i(tag, msg);
			}
	}

	public static void warn(String tag, String msg) {
			if (isLevelEnabled(WARN)) {
					Log.w(tag, msg);
			}
	}

	public static void error(String tag, String msg) {
			if (isLevelEnabled(ERROR)) {
					Log.e(tag, msg);
			}
	}
}
