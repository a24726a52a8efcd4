package com.lanveria.link.ui.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the verify code from an incoming SMS while the countdown is showing and submits it for
 * the bind page.
 */
class SmsReceiver extends BroadcastReceiver {

	/** The code is the first run of 4 to 8 digits in the message body. */
	private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

	final BindPhoneFragment owner;

	SmsReceiver(BindPhoneFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a running countdown no code was asked for, and submitVerifyCode needs one.
		if (owner.timeCounter == null) {
			return;
		}
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null) {
			return;
		}
		for (SmsMessage message : messages) {
			if (message == null || message.getMessageBody() == null) {
				continue;
			}
			Matcher matcher = CODE_PATTERN.matcher(message.getMessageBody());
			if (matcher.find()) {
				owner.submitVerifyCode(matcher.group());
				return;
			}
		}
	}
}
