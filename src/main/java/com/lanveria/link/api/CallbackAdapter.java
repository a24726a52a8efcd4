/*
 * Adapts a PhpCallback to SmsCallback. An SMS error becomes result type 2 with the error code as
 * decimal text, and success becomes type 1 with a null description.
 */
package com.lanveria.link.api;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.util.SmsCallback;

class CallbackAdapter implements SmsCallback {

	private final PhpCallback callback;

	CallbackAdapter(PhpCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(int errorCode) {
		FriendApi.notifyCallback(callback, 2,
				String.valueOf(errorCode));
	}

	@Override
	public void onSuccess() {
		FriendApi.notifyCallback(callback, 1, null);
	}

}
