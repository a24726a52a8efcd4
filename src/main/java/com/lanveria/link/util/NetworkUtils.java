package com.lanveria.link.util;

import android.content.Context;

import com.lanveria.push.lib.util.NetworkUtil;

/**
 * Network state for the link library; {@link NetworkUtil} does the work.
 */
public class NetworkUtils {

	/**
	 * True when there is an active network that is available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}
}
