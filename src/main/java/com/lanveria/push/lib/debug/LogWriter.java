package com.lanveria.push.lib.debug;

import android.content.Context;

import com.lanveria.push.lib.service.ServiceConstants;
import com.lanveria.push.lib.util.DateUtil;
import com.lanveria.push.lib.util.FileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 长连接日志：总是交给 ReleaseLog，调试开关打开时另写入 /.lanveria/.push/.log/socket.txt
 */
public class LogWriter {

	private static final String TAG = "PushSocket";

	public static void writeSocketLog(Context context, String msg) {
		ReleaseLog.verbose(TAG, msg);
		if (ServiceConstants.DEBUG_ENABLED && context != null) {
			String line = formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS") + " " + msg + "\r\n";
			byte[] bytes = line.getBytes();
			String path = FileUtil.getStorageRoot(context) + "/.lanveria/.push/.log/socket.txt";
			FileUtil.appendBytes(path, bytes, 0, bytes.length);
		}
	}

	public static String formatTime(long time, String format) {
		return DateUtil.formatTime(time, format);
	}

	public static String stackTraceToString(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
