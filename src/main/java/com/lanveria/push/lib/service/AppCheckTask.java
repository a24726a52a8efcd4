/*
 * As a Runnable, reads the stored install list and, for each package name in it, checks whether
 * that package is installed and sends one PacketQuery reporting the outcome, with replies going to
 * the service's shared httpCallback.
 */
package com.lanveria.push.lib.service;

import java.util.ArrayList;

import com.lanveria.push.lib.http.PacketQuery;
import com.lanveria.push.lib.util.ApkUtil;

class AppCheckTask implements Runnable {
	final PushService service;
	AppCheckTask(PushService service){
		this.service=service;
	}
	@Override
	public void run() {
		ArrayList<String> list = PushStatusStore.loadInstallList(service.getApplicationContext());
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				boolean installed = ApkUtil.isInstalled(service.getApplicationContext(), list.get(i));
				// The code sent is 16 when the package is installed and 32 when it is not; a null
				// or empty list sends no query at all.
				PacketQuery.queryPacket(service.getApplicationContext(), list.get(i), installed ? 16
						: 32, false, service.httpCallback);
			}
		}
	}
}
