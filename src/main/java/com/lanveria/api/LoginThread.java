/*
 * Runs one blocking UserCenterApi.doLogin call on its own thread, so the callback is invoked on
 * this thread rather than on the caller's. UserCenterApi.login creates and starts it when it is
 * called from the main thread.
 */
package com.lanveria.api;

import android.content.Context;

class LoginThread extends Thread {
	private final Context context;
	private final String loginType;
	private final String account;
	private final String password;
	private final ResultCallback callback;
	private final int packetId;

	LoginThread(Context context, String loginType, String account, String password, int packetId, ResultCallback callback) {
		this.context = context;
		this.loginType = loginType;
		this.account = account;
		this.password = password;
		this.packetId = packetId;
		this.callback = callback;
	}

	@Override
	public void run() {
		UserCenterApi.doLogin(context, loginType, account, password, packetId, callback);
	}
}
