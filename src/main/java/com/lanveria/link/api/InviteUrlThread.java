/*
 * InviteApi.createInviteUrl starts this thread when isAsync is true, after its context and
 * positive uid/gameid checks. run() calls queryInviteUrl, which reports type 1, 2, 3 or 5 to
 * callback from this thread.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class InviteUrlThread extends Thread {

	private final Context context;
	private final long uid;
	private final int gameId;
	private final int type;
	private final PhpCallback callback;

	InviteUrlThread(Context context, long uid, int gameId, int type,
			PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.gameId = gameId;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void run() {
		InviteApi.queryInviteUrl(context, uid, gameId, type, callback);
	}

}
