package com.lanveria.link.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends a text message from the device (needs the SEND_SMS permission).
 */
public class SmsUtils {

	private static final String ACTION_SMS_SENT = "com.lanveria.link.action.SMS_SENT";

	private static final AtomicInteger requestCodes = new AtomicInteger();

	/**
	 * Sends text to phone, in several parts when it is long. The callback gets onSuccess once
	 * the system reports every part sent, or onError with the first failure. It runs on the
	 * main thread, or at once on the calling thread when the message cannot be handed over.
	 */
	public static void sendSms(Context context, String phone, String text, final SmsCallback callback) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		try {
			SmsManager sms;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				sms = app.getSystemService(SmsManager.class);
			} else {
				sms = SmsManager.getDefault();
			}
			if (sms == null) {
				if (callback != null) {
					callback.onError(-1);
				}
				return;
			}
			ArrayList<String> parts = sms.divideMessage(text);
			final int id = requestCodes.incrementAndGet();
			final String action = ACTION_SMS_SENT + "." + id;
			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			for (int i = 0; i < parts.size(); i++) {
				Intent intent = new Intent(action).setPackage(app.getPackageName());
				sentIntents.add(PendingIntent.getBroadcast(app, id * 100 + i, intent,
						PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
			}
			final int total = parts.size();
			BroadcastReceiver receiver = new BroadcastReceiver() {
				private int sent;
				private boolean done;

				@Override
				public void onReceive(Context c, Intent intent) {
					if (done) {
						return;
					}
					int code = getResultCode();
					if (code != Activity.RESULT_OK) {
						done = true;
						app.unregisterReceiver(this);
						if (callback != null) {
							callback.onError(code);
						}
					} else if (++sent >= total) {
						done = true;
						app.unregisterReceiver(this);
						if (callback != null) {
							callback.onSuccess();
						}
					}
				}
			};
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				app.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
			} else {
				app.registerReceiver(receiver, new IntentFilter(action));
			}
			try {
				if (total > 1) {
					sms.sendMultipartTextMessage(phone, null, parts, sentIntents, null);
				} else {
					sms.sendTextMessage(phone, null, text, sentIntents.get(0), null);
				}
			} catch (RuntimeException e) {
				app.unregisterReceiver(receiver);
				throw e;
			}
		} catch (RuntimeException e) {
			// No permission, no telephony, or a bad number.
			e.printStackTrace();
			if (callback != null) {
				callback.onError(-1);
			}
		}
	}
}
