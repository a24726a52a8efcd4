/*
 * Holds the nine arguments of FriendApi.delFriend and makes that call on a separate thread, in the
 * same order the constructor takes them.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class GameScoreThread extends Thread {

	private final Context context;
	private final long uid;
	private final long targetUid;
	private final int gameId;
	private final long startTime;
	private final long endTime;
	private final int status;
	private final int pageSize;
	private final PhpCallback callback;

	GameScoreThread(Context context, long uid, long targetUid, int gameId,
			long startTime, long endTime, int status, int pageSize,
			PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.targetUid = targetUid;
		this.gameId = gameId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.status = status;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void run() {
		// uid, targetUid, startTime and endTime are all longs, and gameId, status and pageSize are
		// all ints, so the compiler cannot catch values passed in the wrong position.
		FriendApi.delFriend(context, uid, targetUid, gameId, startTime,
				endTime, status, pageSize, callback);
	}

}
