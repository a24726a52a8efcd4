package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

/**
 * Holds the six arguments after context that FriendApi.applyFriends takes, and makes that call on
 * a separate thread.
 */
class SignedRequestThread extends Thread {

	private final Context context;
	private final long uid;
	private final long cuid;
	private final int level;
	private final int pageSize;
	private final long timestamp;
	private final PhpCallback callback;

	SignedRequestThread(Context context, long uid, long cuid, int level,
			int pageSize, long timestamp, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.cuid = cuid;
		this.level = level;
		this.pageSize = pageSize;
		this.timestamp = timestamp;
		this.callback = callback;
	}

	@Override
	public void run() {
		// uid, cuid and timestamp are longs, and level and pageSize are ints. Keep the constructor
		// and this call in the same order, or values shift position without a compile error.
		FriendApi.applyFriends(context, uid, cuid, level, pageSize, timestamp,
				callback);
	}

}
