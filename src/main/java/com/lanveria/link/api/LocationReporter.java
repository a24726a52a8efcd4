/*
 * Turns a location update into a FriendApi.findFriends request. A missing coordinate is replaced
 * by the device's last known fix, and a zero on either axis ends with code 4. Otherwise uid, type
 * 2 and both coordinates as strings are sent, either inline or on a LocationRequestTask thread,
 * depending on async.
 */
package com.lanveria.link.api;

import android.content.Context;

import java.util.HashMap;

import com.lanveria.link.LocationCallback;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.util.DeviceInfoUtils;

class LocationReporter implements LocationCallback {

	private final Context context;
	private final PhpCallback callback;
	private final long uid;

	private final boolean async;

	LocationReporter(Context context, PhpCallback callback, long uid, boolean async) {
		this.context = context;
		this.callback = callback;
		this.uid = uid;
		this.async = async;
	}

	@Override
	public void onLocationUpdate(double latitude, double longitude, String address) {
		// Double.MIN_VALUE is the smallest positive double and acts as a no-fix marker; if either
		// axis carries it, the last known fix replaces both, with ll[0] as latitude and ll[1] as
		// longitude, or zeros when none exists.
		if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) { //获取最后一次位置坐标
			double[] ll = DeviceInfoUtils.getLastKnownLocation(context);
			if (ll != null) {
				latitude = ll[0];
				longitude = ll[1];
			} else {
				latitude = 0;
				longitude = 0;
			}
		}
		// A zero value on either axis is rejected with code 4.
		if (latitude == 0 || longitude == 0) {
			FriendApi.notifyCallback(callback, 4, "Both lat and lng must be bigger than 0");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("uid", uid);
			params.put("type", 2);
			// Latitude goes out as gps-x and longitude as gps-y, each converted with
			// String.valueOf.
			params.put("gps-x", String.valueOf(latitude));
			params.put("gps-y", String.valueOf(longitude));
			if (async) {
				new LocationRequestTask(this, context, params, callback).start();
			} else {
				FriendApi.findFriends(context, params, callback);
			}
		}
	}
}
