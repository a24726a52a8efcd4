/*
 * Holds a type and friend id for FriendApi.getGameFriendDetail; type precedes fid in both
 * constructor and call, and every field is final, so one task always repeats the same request.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

/**
 * Runs FriendApi.getGameFriendDetail on its own thread. The callback is invoked there.
 */
class IdRequestTask extends Thread {

	private final Context context;
	private final int type;
	private final long fid;
	private final PhpCallback callback;

	IdRequestTask(Context context, int type, long fid, PhpCallback callback) {
		this.context = context;
		this.type = type;
		this.fid = fid;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.getGameFriendDetail(context, type, fid, callback);
	}
}
