package com.lanveria.link.ui.find;

import android.content.Intent;

import java.io.ByteArrayOutputStream;

/** The device's SMS: an incoming message as the SMS_RECEIVED broadcast carries it. */
public class DeviceSms {

	/** An SMS-DELIVER from 10690000 with a GSM 7-bit body, as SMS_RECEIVED carries it. */
	public static Intent sms(String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		String from = "10690000";
		pdu.write(from.length());
		pdu.write(0x81);
		for (int i = 0; i < from.length(); i += 2) {
			int lo = from.charAt(i) - '0';
			int hi = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xf;
			pdu.write(hi << 4 | lo);
		}
		pdu.write(0x00); // protocol
		pdu.write(0x00); // GSM 7-bit
		byte[] stamp = { 0x62, 0x21, 0x61, 0x20, 0x00, 0x00, 0x00 };
		pdu.write(stamp, 0, stamp.length);
		pdu.write(body.length());
		int acc = 0, bits = 0;
		for (int i = 0; i < body.length(); i++) {
			acc |= (body.charAt(i) & 0x7f) << bits;
			bits += 7;
			while (bits >= 8) {
				pdu.write(acc & 0xff);
				acc >>>= 8;
				bits -= 8;
			}
		}
		if (bits > 0) {
			pdu.write(acc & 0xff);
		}
		return new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp");
	}
}
