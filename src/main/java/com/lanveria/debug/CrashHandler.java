/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it logs the
 * thread and message, appends a timestamped report with the stack trace and cause chain to a
 * monthly log file, then kills the process. init must run first, because the report reads package
 * info through the stored context.
 */
package com.lanveria.debug;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.lanveria.common.AppDirs;
import com.lanveria.log.Logger;
import com.lanveria.utils.FileUtil;
import com.lanveria.utils.SdCardUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 程序错误处理器，用来记录程序的错误 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final String TAG = "CrashHandler";

	private Context mContext;

	private static CrashHandler sInstance = new CrashHandler();

	private CrashHandler() {
	};

	public static CrashHandler getInstance() {
		return sInstance;
	}

	/**
	 * Replaces the current default handler without keeping it, so after a crash only this handler
	 * runs.
	 */
	public void init(Context ctx) {
		mContext = ctx;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger.error(TAG, "Thread id:" + thread.getId() + " name:"
				+ thread.getName() + " message:" + ex.getMessage());
        ex.printStackTrace();
		reportCrash(ex);
		// Ends the app right after the report is written; no other handler is called.
		Process.killProcess(Process.myPid());
	}

	// 收集错误信息并写入日志文件
	private boolean reportCrash(Throwable ex) {
		// If the package lookup throws NameNotFoundException, the crash is neither logged in
		// detail nor written to file; the method returns true in every case.
		PackageManager pm = mContext.getPackageManager();
		StringBuilder sb = new StringBuilder();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(
					mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
			sb.append("versionCode=").append(packageInfo.versionCode);
			sb.append(",versionName=").append(packageInfo.versionName);
			sb.append(",model=").append(Build.MODEL);
			Logger.error(TAG, "CrashHandler error data:" + sb.toString());
			String message = formatException(ex);
			Logger.error(TAG, "CrashHandler error message:" + message);
			writeToLogFile(message);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}

	private String formatException(Throwable e) {
		// Each report starts with two CRLF pairs, so entries appended to the same file are
		// separated by a blank line.
		StringBuilder sb = new StringBuilder("\r\n\r\n");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sb.append("Exception occured at ").append(
				formatter.format(new Date())).append("\r\n");
		if (e != null) {
			StringWriter sw = null;
			PrintWriter pw = null;
			try {
				sw = new StringWriter();
				pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				Throwable cause = e.getCause();
				// Walks the cause chain and prints each cause's trace after the top-level one; a
				// null exception yields only the timestamp header.
				while (cause != null) {
					cause.printStackTrace(pw);
					cause = cause.getCause();
				}
				sb.append(sw.toString());
			} finally {
				try {
					if (sw != null) {
						sw.close();
					}
					if (pw != null) {
						pw.close();
					}
				} catch (Exception ignore) {
				}
			}
		}
		return sb.toString();
	}

	private void writeToLogFile(String data) {
		// The yyyyMM pattern gives one file per calendar month, opened in append mode so each
		// crash adds to it.
		String fileName = "crash-"
				+ new SimpleDateFormat("yyyyMM").format(new Date()) + ".log";
		File file = new File(AppDirs.LOG_DIR + fileName);
		FileWriter fileWriter = null;
		BufferedWriter writer = null;
		try {
			// The log directory is created only when the SD card is available; otherwise the file
			// must already be creatable where it is, or the method logs an error and returns.
			if (SdCardUtil.isAvailable()) {
				FileUtil.createDir(AppDirs.LOG_DIR);
			}
			if (!file.exists() && !file.createNewFile()) {
				Logger.error("AlexMorgan", "文件创建失败，可能是没有存储卡");
				return;
			}
			fileWriter = new FileWriter(file, true);
			writer = new BufferedWriter(fileWriter);
			writer.write(data, 0, data.length() - 1);
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
	}
}
