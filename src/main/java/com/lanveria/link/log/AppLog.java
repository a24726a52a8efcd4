package com.lanveria.link.log;

import com.lanveria.log.Logger;

/**
 * Log of the link library. It writes through the app's {@link Logger}, so the same level
 * switch applies.
 */
public class AppLog {

	public static void debug(String tag, String msg) {
		Logger.debug(tag, msg);
	}

	public static void info(String tag, String msg) {
		Logger.info(tag, msg);
	}

	public static void e(String tag, String msg) {
		Logger.error(tag, msg);
	}
}
