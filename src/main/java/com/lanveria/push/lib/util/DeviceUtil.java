/*
 * Builds a device identifier by joining the telephony device ID (or "-1" when none can be read)
 * with the Android ID, then hashing the joined text to an MD5 hex string.
 */
package com.lanveria.push.lib.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class DeviceUtil {

    /**
     * 获取设备唯一ID
     */
    public static String getDeviceUniqueId(Context ctx) {
        // A null Android ID is appended as the text "null", so the hash is still computed.
        String uniqueId = getDeviceId2(ctx) + getAndroidId(ctx);
        return HashUtil.md5(uniqueId);
    }

    /**
     * 获取设备ID，为空时返回"-1"
     */
    public static String getDeviceId2(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        // A SecurityException leaves deviceId null, so it takes the "-1" placeholder below, just
        // like an empty ID.
        try {
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            // Android 10+ keeps the IMEI from ordinary apps; the Android ID still identifies the device
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "-1";
        }
        return deviceId;
    }

    /**
     * 获取android系统唯一ID
     */
    public static String getAndroidId(Context ctx) {
        String androidId = Settings.Secure.getString(ctx.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return androidId;
    }
}
