package com.lanveria.link.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lanveria.push.lib.util.DeviceUtil;

import java.util.List;

/**
 * Device identity and position for the link requests.
 */
public class DeviceInfoUtils {

	/**
	 * The device id sent as "devid": the same id the push client registers with
	 * ({@link DeviceUtil#getDeviceUniqueId(Context)}).
	 */
	public static String getDeviceUniqueId(Context context) {
		return DeviceUtil.getDeviceUniqueId(context);
	}

	/**
	 * The newest position any location provider still holds, as {latitude, longitude}; null
	 * when there is none or the app may not read it.
	 */
	public static double[] getLastKnownLocation(Context context) {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (lm == null) {
				return null;
			}
			Location best = null;
			List<String> providers = lm.getProviders(true);
			for (String provider : providers) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
			if (best == null) {
				return null;
			}
			return new double[] { best.getLatitude(), best.getLongitude() };
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		}
	}
}
