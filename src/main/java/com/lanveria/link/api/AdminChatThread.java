/*
 * Holds the arguments passed to AdminChatApi.startAdminChat, so that the blocking post in
 * sendAdminChat runs on this new thread.
 */
package com.lanveria.link.api;

import android.content.Context;

class AdminChatThread extends Thread {

	private final Context context;
	private final long uid;
	private final long cuid;

	AdminChatThread(Context context, long uid, long cuid) {
		this.context = context;
		this.uid = uid;
		this.cuid = cuid;
	}

	@Override
	public void run() {
		AdminChatApi.sendAdminChat(context, uid, cuid);
	}

}
