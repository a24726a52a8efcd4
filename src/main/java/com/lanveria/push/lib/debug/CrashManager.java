package com.lanveria.push.lib.debug;

import android.content.Context;

import com.lanveria.debug.CrashHandler;

/**
 * 推送服务的崩溃记录，交给应用的 CrashHandler
 */
public class CrashManager {

	private static CrashManager instance = new CrashManager();

	private CrashManager() {
	}

	public static CrashManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		CrashHandler.getInstance().init(context);
	}
}
