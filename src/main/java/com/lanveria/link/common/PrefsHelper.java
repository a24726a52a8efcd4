/*
 * Thin static wrappers that read and write single values in SharedPreferences, plus the key names
 * stored there. Each put opens an editor, sets one key and calls commit, which writes to disk
 * synchronously on the calling thread; the boolean that commit returns is dropped. The getters
 * fall back to false, "", 0 and 0, so a missing key cannot be told apart from a stored default.
 */
package com.lanveria.link.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the one private file "lanveria_spider". Reading a key with a different type
 * than it was written with throws ClassCastException.
 */
public class PrefsHelper {
	public static final String PREFS_NAME = "lanveria_spider";

	public static final String KEY_PASSWORD = "key_password";
	
	public static final String KEY_HEAD_IMAGE = "key_head_image";

	public static final String KEY_REGISTER_DIRECT = "KEY_REGISTER_DIRECT";
	
	public static final String KEY_INSTALLED = "installed";
	
	public static final String KEY_GEXIN_CLIENT_ID = "gexin_client_id";
	
	public static final String KEY_TOURIST_HALL_ID = "tourist_hall_id";
	
	/**
	 * The stored string is "KET_ACT_UPDATE_TIME", not the constant's name; changing it would leave
	 * values saved under the old string unreadable.
	 */
	public static final String KEY_ACT_UPDATE_TIME = "KET_ACT_UPDATE_TIME";
	
	public static final String KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE";
	
	public static final String KEY_AUTO_NEAR_FRIEND = "BOOL_AUTO_NEAR_FRIEND";
	
	public static final String KEY_CHAT_VOICE = "bool_chat_voice";
	
	public static final String KEY_CURRENT_UID = "current_uid";
	
	/**
	 * Each put or remove call is its own commit, so writing several keys costs several disk
	 * writes.
	 */
	public static void putInt2(Context context, String key, int value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static void putLong2(Context context, String key, long value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
	}
	
	public static void putString2(Context context, String key, String value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
	
	public static void putBoolean2(Context context, String key, boolean value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean2(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean value = prefs.getBoolean(key, false);
		return value;
	}

	public static String getString2(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String value = prefs.getString(key, "");
		return value;
	}

	public static long getLong2(Context context,String key){
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		long value = prefs.getLong(key, 0);
		return value;
	}
	
	public static int getInt2(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int value = prefs.getInt(key, 0);
		return value;
	}

	public static void remove2(Context context, String key) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
	}

	/**
	 * Equivalent to getString2(context, KEY_GEXIN_CLIENT_ID): it returns an empty string until a
	 * client id has been stored.
	 */
	public static String getGexinClientId(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_GEXIN_CLIENT_ID, "");
	}
	
	
	
	
}
