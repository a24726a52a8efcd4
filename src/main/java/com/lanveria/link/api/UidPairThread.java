/*
 * Runs GroupManager.sendGroupInvite on its own thread with uid, firstId and secondId in that
 * order. UidTripleThread has identical fields but calls sendKickUsers instead.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class UidPairThread extends Thread {

	private final Context context;
	private final long uid;
	private final long firstId;
	private final long secondId;
	private final PhpCallback callback;

	UidPairThread(Context context, long uid, long firstId, long secondId,
			PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.firstId = firstId;
		this.secondId = secondId;
		this.callback = callback;
	}

	@Override
	public void run() {
		GroupManager.sendGroupInvite(context, uid, firstId, secondId, callback);
	}

}
