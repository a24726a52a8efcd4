package com.lanveria.link.api;

import android.content.Context;

/**
 * Runs ContactManager.syncContacts for the stored context and uid on its own thread, passing the
 * ResultCallback listener through unchanged.
 */
class CallbackRequestThread extends Thread {

	private final Context context;
	private final long uid;
	private final ResultCallback listener;

	CallbackRequestThread(Context context, long uid, ResultCallback listener) {
		this.context = context;
		this.uid = uid;
		this.listener = listener;
	}

	@Override
	public void run() {
		ContactManager.syncContacts(context, uid, listener);
	}

}
