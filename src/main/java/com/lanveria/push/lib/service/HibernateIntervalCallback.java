/*
 * Takes the spider time from a server callback as the service's longest alarm interval and
 * persists it through PushConfig, whatever the result code.
 */
package com.lanveria.push.lib.service;

import com.lanveria.push.lib.http.SpiderTimeCallback;

class HibernateIntervalCallback implements SpiderTimeCallback {

	final PushService pushService;

	HibernateIntervalCallback(PushService pushService) {
		this.pushService = pushService;
	}

	@Override
	public void onSpiderTime(int result, int spiderTime) {

		pushService.maxIntervalSeconds = spiderTime;
		PushConfig.setHibernateInterval(pushService.getApplicationContext(), pushService.maxIntervalSeconds);

	}
}
