/*
 * Tracks whether the screen is on by setting the service's isScreenOn flag from screen-on and
 * screen-off broadcasts. Any other action leaves the flag unchanged, and the receiver does nothing
 * else with the connection itself.
 */
package com.lanveria.push.lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanveria.push.lib.debug.ReleaseLog;

class ScreenStateReceiver extends BroadcastReceiver {

	final PushService pushService;

	ScreenStateReceiver(PushService pushService) {
		this.pushService = pushService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			ReleaseLog.verbose("PushService", "ACTION_SCREEN_ON");
			pushService.isScreenOn = true;
		} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			ReleaseLog.verbose("PushService", "ACTION_SCREEN_OFF");
			pushService.isScreenOn = false;
		}
	}

}
