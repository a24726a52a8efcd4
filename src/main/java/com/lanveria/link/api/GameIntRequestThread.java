/*
 * Runs FriendApi.getUserFriendsInfo on its own thread, passing context, uid, gameType and callback
 * unchanged. GameIntThread has the same fields but calls FriendApi.getFriendStat instead.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class GameIntRequestThread extends Thread {

	private final Context context;
	private final long uid;
	private final int gameType;
	private final PhpCallback callback;

	GameIntRequestThread(Context context, long uid, int gameType,
			PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.gameType = gameType;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.getUserFriendsInfo(context, uid, gameType, callback);
	}

}
