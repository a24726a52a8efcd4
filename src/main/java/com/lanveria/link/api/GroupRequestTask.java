/*
 * Thread that calls FriendApi.getFriendsOnline with the context, uid and callback captured when it
 * was built; start() must be called to run it.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class GroupRequestTask extends Thread {
	private final Context context;
	private final long uid;
	private final PhpCallback callback;

	GroupRequestTask(Context context, long uid, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.getFriendsOnline(context, uid, callback);
	}
}
