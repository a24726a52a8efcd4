package com.lanveria.push.lib.debug;

import com.lanveria.log.Logger;

/**
 * 调试日志，交给应用的 Logger 按其级别输出
 */
public class DebugLog {

	public static void warn(String tag, String msg) {
		Logger.warn(tag, msg);
	}

	public static void error(String tag, String msg) {
		Logger.error(tag, msg);
	}
}
