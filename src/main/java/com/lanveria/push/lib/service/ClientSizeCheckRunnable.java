/*
 * Runs on PushService's schedule: when no client is registered, it closes the shared push
 * connection and re-arms the alarm at the longest interval the service knows.
 */
package com.lanveria.push.lib.service;

import com.lanveria.push.lib.debug.ReleaseLog;

class ClientSizeCheckRunnable implements Runnable {

	final PushService pushService;

	ClientSizeCheckRunnable(PushService pushService) {
		this.pushService = pushService;
	}

	@Override
	public void run() {
		ReleaseLog.verbose("PushService", "checkClientSizeRunnable-------------------------------");

		if (pushService.getClientCount() == 0) {

			pushService.connection.close();

			pushService.alarmIntervalSeconds =  pushService.maxIntervalSeconds;
			pushService.registerAlarm2();

		}

	}
}
