/*
 * Thread that runs FriendApi.findFriends with a prepared parameter map and callback;
 * LocationReporter builds it in async mode and passes itself as owner.
 */
package com.lanveria.link.api;

import android.content.Context;

import java.util.HashMap;

import com.lanveria.link.php.PhpCallback;

class LocationRequestTask extends Thread {
	private final Context context;
	private final HashMap params;
	private final PhpCallback callback;
	final LocationReporter owner;

	LocationRequestTask(LocationReporter owner, Context context, HashMap params, PhpCallback callback) {
		this.owner = owner;
		this.context = context;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.findFriends(context, params, callback);

	}
}
