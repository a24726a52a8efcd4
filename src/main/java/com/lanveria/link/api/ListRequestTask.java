/*
 * Thread that passes a type and a list to FriendApi.getGameFriendInfo. The list is stored by
 * reference, so changes the caller makes before the thread runs are what the request sees.
 */
package com.lanveria.link.api;

import android.content.Context;

import java.util.List;

import com.lanveria.link.php.PhpCallback;

class ListRequestTask extends Thread {
	private final Context context;
	private final int type;
	private final List list;
	private final PhpCallback callback;

	ListRequestTask(Context context, int type, List list, PhpCallback callback) {
		this.context = context;
		this.type = type;
		this.list = list;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.getGameFriendInfo(context, type, list, callback);
	}
}
