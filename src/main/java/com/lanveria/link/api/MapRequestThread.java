/*
 * Runs FriendApi.findFriends on a separate thread with the stored params map. The map is the
 * caller's own reference, not a copy, so it should stay unchanged once the thread starts.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

import java.util.HashMap;

class MapRequestThread extends Thread {

	private final Context context;
	private final HashMap params;
	private final PhpCallback callback;

	MapRequestThread(Context context, HashMap params, PhpCallback callback) {
		this.context = context;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.findFriends(context, params, callback);
	}

}
