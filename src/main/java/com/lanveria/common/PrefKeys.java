/*
 * Names the app's private SharedPreferences file and the keys stored in it, and reads the stored
 * gexin client id.
 */
package com.lanveria.common;

import android.content.Context;

public class PrefKeys {
	public static final String PREF_NAME = "lanveria_hall";
	public static final String KEY_PASSWORD = "key_password";
	public static final String KEY_HEAD_IMAGE = "key_head_image"; 
	public static final String KEY_REGISTER_DIRECT = "KEY_REGISTER_DIRECT";
	public static final String KEY_INSTALLED = "installed"; 
	public static final String KEY_GEXIN_CLIENT_ID = "gexin_client_id"; 
	public static final String KEY_TOURIST_HALL_ID = "tourist_hall_id"; 
	/**
	 * The stored key string must stay exactly as is, or values saved under it will no longer be
	 * found.
	 */
	public static final String KEY_ACT_UPDATE_TIME = "KET_ACT_UPDATE_TIME"; 
	public static final String KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE"; 
	
	public static String getGexinClientId(Context context) {
		// Returns the empty string when no id has been stored.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_GEXIN_CLIENT_ID, Defaults.EMPTY);
	}
}
