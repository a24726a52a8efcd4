/*
 * run() calls FriendApi.bindPhone with a fixed third argument of 2 and the caller's extra string.
 * NameRequestThread uses 1 and the literal "0" there instead.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class NamePairThread extends Thread {

	private final Context context;
	private final long uid;
	private final String name;
	private final String extra;
	private final PhpCallback callback;

	NamePairThread(Context context, long uid, String name, String extra,
			PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.name = name;
		this.extra = extra;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.bindPhone(context, uid, 2, name, extra, callback);
	}

}
