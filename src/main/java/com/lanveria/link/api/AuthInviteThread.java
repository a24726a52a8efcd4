/*
 * InviteApi.authInviteFriendAsync starts this thread when isAsync is true, after it has checked
 * context, uid and cdKey. run() makes the same authInviteFriend request the synchronous path
 * makes, so callback fires on this worker thread.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class AuthInviteThread extends Thread {

	private final Context context;
	private final long uid;
	private final String cdKey;
	private final PhpCallback callback;

	AuthInviteThread(Context context, long uid, String cdKey,
			PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.cdKey = cdKey;
		this.callback = callback;
	}

	@Override
	public void run() {
		InviteApi.authInviteFriend(context, uid, cdKey, callback);
	}

}
