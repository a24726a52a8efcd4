/*
 * Holds all twelve arguments of FriendApi.addFriendsRequest and makes that call on a separate
 * thread. Every field is final and set before start(), so run() sees the values the constructor
 * stored.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class GameRequestThread extends Thread {

	private final Context context;
	private final long uid;
	private final long targetUid;
	private final int gameId;
	private final String keyA;
	private final long ownerUid;
	private final long toUid;
	private final int rankType;
	private final String keyB;
	private final int pageSize;
	private final String keyC;
	private final PhpCallback callback;

	GameRequestThread(Context context, long uid, long targetUid, int gameId,
			String keyA, long ownerUid, long toUid, int rankType, String keyB,
			int pageSize, String keyC, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.targetUid = targetUid;
		this.gameId = gameId;
		this.keyA = keyA;
		this.ownerUid = ownerUid;
		this.toUid = toUid;
		this.rankType = rankType;
		this.keyB = keyB;
		this.pageSize = pageSize;
		this.keyC = keyC;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Arguments go through in constructor order. Several share a type: four longs, three ints
		// and three Strings. Swapping two of them at the construction site still compiles but
		// sends the wrong values.
		FriendApi.addFriendsRequest(context, uid, targetUid, gameId, keyA,
				ownerUid, toUid, rankType, keyB, pageSize, keyC, callback);
	}

}
