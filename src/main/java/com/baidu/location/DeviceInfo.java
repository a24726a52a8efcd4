/*
 * Builds a combined device ID by joining DeviceIdentifier's stored unique ID, a "|" and the
 * telephony device ID written backwards.
 */
package com.baidu.location;

import android.content.Context;
import android.text.TextUtils;

public class DeviceInfo {

  private static final String TAG = DeviceInfo.class.getSimpleName();
  private static final boolean DEBUG = false;

  public static String getCombinedId(Context context) {
    String uniqueId = getUniqueId(context);
    String telephonyId = DeviceIdentifier.getTelephonyDeviceId(context);
    if (TextUtils.isEmpty(telephonyId)) {
      // An empty telephony ID becomes "0", so the part after the separator is never empty.
      telephonyId = "0";
    }
    // Reverses the characters, for example "35824" becomes "42853".
    telephonyId = new StringBuffer(telephonyId).reverse().toString();
    StringBuilder sb = new StringBuilder().append(uniqueId).append("|").append(telephonyId);
    return sb.toString();
  }

  private static String getUniqueId(Context context) {
    // Built from the telephony device id and the Android id
    return DeviceIdentifier.getUniqueId(context);
  }
}
