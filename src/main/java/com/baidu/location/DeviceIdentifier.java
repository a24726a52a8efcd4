package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Generates a unique ID from common device identifiers.
 */
public class DeviceIdentifier {

  private static final String ANDROID_ID_KEY = "a";
  private static final String TAG = "DeviceId";
  private static final String PREFS_NAME = "bids";
  private static final String ID_KEY = "i";

  private DeviceIdentifier() {
    // Prevent instantiation
  }

  /**
   * Returns "" rather than null when ANDROID_ID is null or empty.
   */
  public static String getAndroidId(Context context) {
    String androidId = Settings.Secure
            .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return (TextUtils.isEmpty(androidId)) ? "" : androidId;
  }

  /**
   * Provides a unique ID using the {@link TelephonyManager#getDeviceId() device ID} and ANDROID_ID.
   * The ID is stored in the system settings; if it cannot be stored there, the settings key
   * itself is returned.
   */
  public static String getUniqueId(Context context) {
    SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    String deviceIdString = sharedPrefs.getString(ID_KEY, null);
    // Only a missing entry triggers a lookup. A stored empty string counts as cached, so the hash
    // inputs stay fixed once written.
    if (deviceIdString == null) {
      deviceIdString = getTelephonyDeviceId(context);
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putString(ID_KEY, deviceIdString);
      editor.commit();
    }
    String androidID = sharedPrefs.getString(ANDROID_ID_KEY, null);
    if (androidID == null) {
      androidID = getAndroidId(context);
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putString(ANDROID_ID_KEY, androidID);
      editor.commit();
    }
    // The settings key depends only on the cached ids, so it stays the same across calls. The
    // stored value adds a random UUID and is created once per key.
    String bookmark = HashUtils.hash(("com.baidu"+deviceIdString+androidID).getBytes(),true);
    String settingsIdString = Settings.System
            .getString(context.getContentResolver(), bookmark);
    if (TextUtils.isEmpty(settingsIdString)) {
      settingsIdString = HashUtils.hash((deviceIdString + androidID+ UUID.randomUUID().toString()).getBytes(), true);
      // Reading the value back shows whether the write actually took effect.
      try {
        Settings.System.putString(context.getContentResolver(), bookmark, settingsIdString);
      } catch (SecurityException e) {
        // Write not permitted; the read-back below selects the fallback
      }
      // Fall back to the key if the value could not be written
      if (!settingsIdString.equals(Settings.System
              .getString(context.getContentResolver(), bookmark))) {
        settingsIdString = bookmark;
      }
    }

    return settingsIdString;
  }

  /**
   * Returns "" when there is no telephony service or no device id.
   */
  public static String getTelephonyDeviceId(Context context) {
    TelephonyManager telephonyManager =
            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String deviceId;
    if (telephonyManager != null) {
      deviceId = telephonyManager.getDeviceId();
      if (TextUtils.isEmpty(deviceId)) {
        deviceId = "";
      }
    } else {
      deviceId = "";
    }
    return deviceId;
  }
}
