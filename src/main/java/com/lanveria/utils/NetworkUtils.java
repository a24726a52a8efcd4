package com.lanveria.utils;

import com.lanveria.LanveriaApplication;
import com.lanveria.push.lib.util.NetworkUtil;

/**
 * Network checks of the hall, made with the application context.
 */
public class NetworkUtils {
	/**
	 * True when the active network is available (see NetworkUtil.isNetworkAvailable).
	 */
	public static boolean isNetworkAvailable() {
		LanveriaApplication app = LanveriaApplication.getInstance();
		if (app == null) {
			return false;
		}
		return NetworkUtil.isNetworkAvailable(app);
	}
}
