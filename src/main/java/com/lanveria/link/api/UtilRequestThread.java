/*
 * Runs SmsUtils.sendSms on its own thread with the stored appId, token and listener. A
 * CallbackAdapter can serve as the listener so that the SMS outcome reaches a PhpCallback.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.util.SmsCallback;
import com.lanveria.link.util.SmsUtils;

class UtilRequestThread extends Thread {

	private final Context context;
	private final String appId;
	private final String token;
	private final SmsCallback listener;

	UtilRequestThread(Context context, String appId, String token,
			SmsCallback listener) {
		this.context = context;
		this.appId = appId;
		this.token = token;
		this.listener = listener;
	}

	@Override
	public void run() {
		SmsUtils.sendSms(context, appId, token, listener);
	}

}
