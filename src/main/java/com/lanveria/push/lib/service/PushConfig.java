/*
 * Reads and writes two values in the private "pushConfig" shared preferences: the hibernate
 * interval in seconds and the last socket login time. The setters use commit, so the value is
 * written before they return.
 */
package com.lanveria.push.lib.service;

import android.content.Context;
import android.content.SharedPreferences;

public class PushConfig {
	public static String prefsName = "pushConfig";
	public static String lastSocketLoginKey = "lastSocketLogin";
	public static String intervalKey = "sdkhibernateinterval";
	/**
	 * getHibernateInterval falls back to 7200 seconds, two hours, when nothing is stored. It
	 * repeats the literal rather than using this constant.
	 */
	public static final int DEFAULT_INTERVAL = 7200;

	public static void setHibernateInterval(Context context, int interval){
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(intervalKey, interval);
		editor.commit();
	}
	public static int getHibernateInterval(Context context){
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return preferences.getInt(intervalKey, 7200);
	}

	public static long getLastSocketLogin(Context context){
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// A result of 0 means no socket login has been recorded.
		return preferences.getLong(lastSocketLoginKey, 0);
	}
	public static void setLastSocketLogin(Context context, long time){
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(lastSocketLoginKey, time);
		editor.commit();
	}
}
