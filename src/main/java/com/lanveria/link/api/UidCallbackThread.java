/*
 * run() calls FriendApi.unBindPhone with the stored context, uid and callback, which moves that
 * call off the caller's thread.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class UidCallbackThread extends Thread {

	private final Context context;
	private final long uid;
	private final PhpCallback callback;

	UidCallbackThread(Context context, long uid, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.unBindPhone(context, uid, callback);
	}

}
