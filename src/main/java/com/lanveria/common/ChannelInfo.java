/*
 * Reads a channel id and name from the app's manifest meta-data and caches them in static fields.
 */
package com.lanveria.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ChannelInfo {
	private static String channelName = "";
	private static int channelId = -1;

	public static String getChannelName(Context context) {
		// An empty name also means "not loaded yet", so a missing or unparsable entry is read
		// again on every call.
		if (TextUtils.isEmpty(channelName)) {
			loadChannel(context);
		}
		return channelName;
	}
	
	public static int getChannelId(Context context) {
		// -1 means not loaded. Either getter loads both fields together.
		if (channelId <= -1) {
			loadChannel(context);
		}
		return channelId;
	}
	
	// Reads the "CHANNEL" meta-data in the form "<id>-<name>"
	private static void loadChannel(Context context) {
		ApplicationInfo applicationInfo;
		String channel = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// If the app has no meta-data, the map is null. The resulting exception is caught
			// below, and both fields stay unset.
			Object object = applicationInfo.metaData.get("CHANNEL");
			if (object != null) {
				channel = object.toString();
			}
		
			// For "12-store" the id is 12 and the name is "store"; any text after a second dash is
			// dropped. A non-numeric id throws before either field is set. For "12-", only the id
			// gets set.
			if (channel != null && channel.contains("-")) {
				String[] strs = channel.split("-");
				channelId = Integer.valueOf(strs[0]);
				channelName = strs[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
