package com.lanveria.push.lib.debug;

import com.lanveria.log.Logger;

/**
 * 发布版日志，交给应用的 Logger 按其级别输出
 */
public class ReleaseLog {

	public static void verbose(String tag, String msg) {
		Logger.debug(tag, msg);
	}

	public static void info(String tag, String msg) {
		Logger.info(tag, msg);
	}

	public static void error(String tag, String msg) {
		Logger.error(tag, msg);
	}
}
