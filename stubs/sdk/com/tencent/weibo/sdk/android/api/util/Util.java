/*
 * Stand-in for the Tencent Weibo SDK helper class (com.tencent.weibo.sdk.android.api.util.Util),
 * which no registry serves. It keeps the authorization values in the SharedPreferences file
 * "ANDROID_SDK" and reads the SDK settings (APP_KEY, APP_KEY_SEC, REDIRECT_URI) from the class
 * path resource /config/config.properties; a missing resource gives empty settings.
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util {

	private static final String PREFS_NAME = "ANDROID_SDK";

	public static void saveSharePersistent(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/** The stored value, or "" when there is none. */
	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void clearSharePersistent(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	public static Properties getConfig() {
		Properties props = new Properties();
		InputStream in = Util.class.getResourceAsStream("/config/config.properties");
		if (in != null) {
			try {
				props.load(in);
			} catch (IOException e) {
				Log.e("Util", "cannot read /config/config.properties", e);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}
		return props;
	}
}
