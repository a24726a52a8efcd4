/*
 * Runs GroupManager.queryGroupUsers on its own thread with the stored ids and a fixed type
 * argument of 2. CuidType1Thread is the same except that it passes 1.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class CuidType2Thread extends Thread {

	private final Context context;
	private final long uid;
	private final long cuid;
	private final PhpCallback callback;

	CuidType2Thread(Context context, long uid, long cuid, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.cuid = cuid;
		this.callback = callback;
	}

	@Override
	public void run() {
		GroupManager.queryGroupUsers(context, uid, cuid, 2, callback);
	}

}
