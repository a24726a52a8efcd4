package com.lanveria.link.util;

/**
 * Outcome of {@link SmsUtils#sendSms}.
 */
public interface SmsCallback {

	void onSuccess();

	/**
	 * errorCode is the send result the system gave (SmsManager.RESULT_ERROR_*), or -1 when the
	 * message could not be handed to the system.
	 */
	void onError(int errorCode);
}
