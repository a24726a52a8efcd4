package com.lanveria.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanveria.LanveriaApplication;
import com.lanveria.common.PrefKeys;
import com.lanveria.push.lib.util.DeviceUtil;

/**
 * Device and package facts sent with the hall's requests. Newer Android versions refuse the phone
 * identifiers to ordinary apps; every getter then falls back (IMEI to the Android id, the others to
 * an empty string) instead of throwing.
 */
public class DeviceUtils {
	private static String deviceId;

	private static Context appContext() {
		return LanveriaApplication.getInstance();
	}

	/**
	 * The device id of the application context (see getDeviceId(Context)).
	 */
	public static String getDeviceId() {
		Context ctx = appContext();
		if (ctx == null) {
			return "";
		}
		return getDeviceId(ctx);
	}

	/**
	 * The IMEI when the system gives it, otherwise the Android id. Read once and kept.
	 */
	public static String getDeviceId(Context context) {
		if (TextUtils.isEmpty(deviceId) && context != null) {
			String id = getImei(context);
			if (TextUtils.isEmpty(id)) {
				try {
					id = DeviceUtil.getAndroidId(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			deviceId = id == null ? "" : id;
		}
		return deviceId == null ? "" : deviceId;
	}

	/**
	 * The IMEI, or "" when the system refuses it or the device has none.
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (Exception e) {
			// SecurityException without READ_PHONE_STATE, or for every app on API 29+.
		}
		return imei == null ? "" : imei;
	}

	/**
	 * The line-1 phone number of the application context, or "".
	 */
	public static String getPhoneNumber() {
		String number = null;
		try {
			Context ctx = appContext();
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				number = tm.getLine1Number();
			}
		} catch (Exception e) {
			// refused without the phone permissions
		}
		return number == null ? "" : number;
	}

	/**
	 * The Wi-Fi MAC address, or "" when it cannot be read.
	 */
	public static String getMacAddress() {
		String mac = null;
		try {
			Context ctx = appContext();
			WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
				WifiInfo info = wm.getConnectionInfo();
				if (info != null) {
					mac = info.getMacAddress();
				}
			}
		} catch (Exception e) {
			// refused without ACCESS_WIFI_STATE
		}
		return mac == null ? "" : mac;
	}

	/**
	 * The push client id once the push service has stored one, otherwise the device id.
	 */
	public static String getDeviceToken(Context context) {
		String token = PrefKeys.getGexinClientId(context);
		if (TextUtils.isEmpty(token)) {
			token = getDeviceId(context);
		}
		return token;
	}

	/**
	 * versionCode of this app, 0 when the package cannot be read.
	 */
	public static int getVersionCode(Context context) {
		PackageInfo pi = getPackageInfo(context);
		return pi == null ? 0 : pi.versionCode;
	}

	/**
	 * versionName of this app, "" when the package cannot be read.
	 */
	public static String getVersionName(Context context) {
		PackageInfo pi = getPackageInfo(context);
		return pi == null || pi.versionName == null ? "" : pi.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
