/*
 * Runs FriendApi.findFriendByPhone on its own thread with the stored context, name string and
 * callback. No uid is involved.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class StringRequestThread extends Thread {

	private final Context context;
	private final String name;
	private final PhpCallback callback;

	StringRequestThread(Context context, String name, PhpCallback callback) {
		this.context = context;
		this.name = name;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.findFriendByPhone(context, name, callback);
	}

}
