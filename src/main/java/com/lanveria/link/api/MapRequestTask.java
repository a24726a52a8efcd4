/*
 * Thread that runs FriendApi.findFriends with a given parameter map and callback, the same call as
 * LocationRequestTask but with no owner reference.
 */
package com.lanveria.link.api;

import android.content.Context;

import java.util.HashMap;

import com.lanveria.link.php.PhpCallback;

class MapRequestTask extends Thread {
	private final Context context;
	private final HashMap params;
	private final PhpCallback callback;

	MapRequestTask(Context context, HashMap params, PhpCallback callback) {
		this.context = context;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.findFriends(context, params, callback);
	}
}
