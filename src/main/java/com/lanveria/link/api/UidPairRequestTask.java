/*
 * Thread that calls FriendApi.isFriend with two user ids, uid then fuid, and the callback, all
 * fixed when the task is built.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class UidPairRequestTask extends Thread {
	private final Context context;
	private final long uid;
	private final long fuid;
	private final PhpCallback callback;

	UidPairRequestTask(Context context, long uid, long fuid, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.fuid = fuid;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.isFriend(context, uid, fuid, callback);
	}
}
