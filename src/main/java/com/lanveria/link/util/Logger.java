package com.lanveria.link.util;

/**
 * Log of the link library; the app's {@link com.lanveria.log.Logger} writes it, under its level
 * switch.
 */
public class Logger {

	public static void debug(String tag, String msg) {
		com.lanveria.log.Logger.debug(tag, msg);
	}

	public static void info(String tag, String msg) {
		com.lanveria.log.Logger.info(tag, msg);
	}

	public static void warn(String tag, String msg) {
		com.lanveria.log.Logger.warn(tag, msg);
	}

	public static void error(String tag, String msg) {
		com.lanveria.log.Logger.error(tag, msg);
	}
}
