/*
 * run() calls FriendApi.clearGps with the stored context, uid and callback, which moves that call
 * off the caller's thread.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class GameRefreshThread extends Thread {

	private final Context context;
	private final long uid;
	private final PhpCallback callback;

	GameRefreshThread(Context context, long uid, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.clearGps(context, uid, callback);
	}

}
