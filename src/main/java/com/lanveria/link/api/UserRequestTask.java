/*
 * Thread that calls FriendApi.getReferrals for one uid and reports through the given callback.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class UserRequestTask extends Thread {

	private final Context context;

	private final long uid;

	private final PhpCallback callback;

	UserRequestTask(Context context, long uid, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.getReferrals(context, uid, callback);
	}
}
