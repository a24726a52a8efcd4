/*
 * Reacts to connectivity broadcasts. When a mobile or wifi network reports connected, it tells the
 * manager the network is back, then resets every registered, unfinished record to waiting.
 * Broadcasts where neither network is connected do nothing.
 */
package com.lanveria.apkdownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanveria.LanveriaApplication;
import com.lanveria.log.Logger;

import java.util.Set;

class NetworkChangeReceiver extends BroadcastReceiver {
	final DownloadManager2 manager;

	NetworkChangeReceiver(DownloadManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The connectivity service is taken from the application instance, not from the context
		// passed to onReceive.
		ConnectivityManager cm = (ConnectivityManager) LanveriaApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
			Logger.info("Thread", "mBroadcastReceiver 说：终于有网络了。");
			// The network event and the state codes go through DownloadManager2.instance, while
			// the map comes from the manager field.
			DownloadManager2.instance.onNetworkConnected();
			// apkMap may be null, in which case no record is reset.
			if (manager.apkMap != null) {
				// Every registered apk but a finished one is reset to waiting and reported with
				// code 99, whatever state it held before.
				for (String key : (Set<String>) manager.apkMap.keySet()) {
					ApkInfo info = (ApkInfo) manager.apkMap.get(key);
					if (info.state == ApkInfo.STATE_DOWNLOADED) {
						continue;
					}
					info.state = ApkInfo.STATE_WAITING;
					DownloadManager2.instance.notifyState(info.key, 99);
				}
			}
		}
	}
}
