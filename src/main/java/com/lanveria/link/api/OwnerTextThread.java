/*
 * Runs FriendApi.remarkFriend on its own thread with the stored context, uid, cuid, text and
 * callback, in that order.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class OwnerTextThread extends Thread {

	private final Context context;
	private final long uid;
	private final long cuid;
	private final String text;
	private final PhpCallback callback;

	OwnerTextThread(Context context, long uid, long cuid, String text,
			PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.cuid = cuid;
		this.text = text;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.remarkFriend(context, uid, cuid, text, callback);
	}

}
