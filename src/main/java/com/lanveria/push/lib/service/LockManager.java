/*
 * Holds a Wi-Fi lock, taken only when Wi-Fi is on, and a partial wake lock so the device keeps its
 * network and CPU awake; releaseLocks frees whichever of the two is still held.
 */
package com.lanveria.push.lib.service;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.lanveria.push.lib.debug.ReleaseLog;

public class LockManager {

	private WifiManager.WifiLock wifiLock ;
	private PowerManager.WakeLock wakeLock;

	public LockManager() {
	}

	public void acquireLocks(Context context) {
		try{
			if (((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
				wifiLock = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "wifiLockTAG");
				wifiLock.acquire();
			}
		}catch (Exception e){
			ReleaseLog.error("LockHandler", ": "+e.getMessage());
		}
		// The wake lock is tried even if the Wi-Fi lock failed, and each failure is only logged.
		try{
			wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLockTAG");
			wakeLock.acquire();
		}catch(Exception e){
			ReleaseLog.error("LockHandler", ": "+e.getMessage());
		}
	}

	public void releaseLocks() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
	}
}
