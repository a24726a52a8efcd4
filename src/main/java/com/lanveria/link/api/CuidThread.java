package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

/**
 * Runs GroupManager.sendQuitGroup with the stored context, uid, cuid and callback on a separate
 * thread. The fields are final, so each instance carries exactly one call.
 */
class CuidThread extends Thread {

	private final Context context;
	private final long uid;
	private final long cuid;
	private final PhpCallback callback;

	CuidThread(Context context, long uid, long cuid, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.cuid = cuid;
		this.callback = callback;
	}

	@Override
	public void run() {
		GroupManager.sendQuitGroup(context, uid, cuid, callback);
	}

}
