package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

/**
 * Runs FriendApi.trackFriend on its own thread with gameId followed by two long ids, targetUid
 * then toUid. Since both ids are longs, swapping them at construction compiles but inverts the
 * request.
 */
class TwoLongThread extends Thread {

	private final Context context;
	private final int gameId;
	private final long targetUid;
	private final long toUid;
	private final PhpCallback callback;

	TwoLongThread(Context context, int gameId, long targetUid, long toUid,
			PhpCallback callback) {
		this.context = context;
		this.gameId = gameId;
		this.targetUid = targetUid;
		this.toUid = toUid;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.trackFriend(context, gameId, targetUid, toUid, callback);
	}

}
