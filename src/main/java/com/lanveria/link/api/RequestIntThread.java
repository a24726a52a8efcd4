/*
 * Runs FriendApi.queryFriendByMid on its own thread. Note that the constructor takes gameId before
 * targetUid, and run() passes them in that same order.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class RequestIntThread extends Thread {

	private final Context context;
	private final int gameId;
	private final long targetUid;
	private final PhpCallback callback;

	RequestIntThread(Context context, int gameId, long targetUid,
			PhpCallback callback) {
		this.context = context;
		this.gameId = gameId;
		this.targetUid = targetUid;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.queryFriendByMid(context, gameId, targetUid, callback);
	}

}
