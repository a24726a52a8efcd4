/*
 * run() calls FriendApi.isBindPhone with the stored context, uid and callback, which moves that
 * call off the caller's thread.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class GameRankThread extends Thread {

	private final Context context;
	private final long uid;
	private final PhpCallback callback;

	GameRankThread(Context context, long uid, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.isBindPhone(context, uid, callback);
	}

}
