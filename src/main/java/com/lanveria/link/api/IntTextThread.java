/*
 * Runs FriendApi.findFriendByAccount with the stored context, gameId, text and callback on its own
 * thread. No uid is passed to this call.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class IntTextThread extends Thread {

	private final Context context;
	private final int gameId;
	private final String text;
	private final PhpCallback callback;

	IntTextThread(Context context, int gameId, String text,
			PhpCallback callback) {
		this.context = context;
		this.gameId = gameId;
		this.text = text;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.findFriendByAccount(context, gameId, text, callback);
	}

}
