/*
 * Thread that calls FriendApi.getFriendStat with the uid, an int type and the callback captured in
 * its constructor.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class UidRequestTask extends Thread {
	private final Context context;
	private final long uid;
	private final int type;
	private final PhpCallback callback;

	UidRequestTask(Context context, long uid, int type, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.getFriendStat(context, uid, type, callback);
	}
}
