/*
 * run() calls FriendApi.bindPhone with a fixed third argument of 1 and the literal "0" as its
 * fifth argument. NamePairThread passes 2 and a caller-supplied string.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class NameRequestThread extends Thread {

	private final Context context;
	private final long uid;
	private final String name;
	private final PhpCallback callback;

	NameRequestThread(Context context, long uid, String name,
			PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.name = name;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.bindPhone(context, uid, 1, name, "0", callback);
	}

}
