package com.lanveria.link.util;

import android.content.Context;

import com.lanveria.utils.DeviceUtils;

/**
 * This app's version, sent as "app_version".
 */
public class AppVersion {

	/**
	 * versionName of the app, "" when the package cannot be read.
	 */
	public static String getVersionName(Context context) {
		return DeviceUtils.getVersionName(context);
	}
}
