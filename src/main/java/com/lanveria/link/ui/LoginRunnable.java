package com.lanveria.link.ui;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

/**
 * Carries the login arguments to the main looper so performLogin runs there when login is called
 * off the main thread.
 */
class LoginRunnable implements Runnable {
	private final Context context;
	private final LoginInfo loginInfo;
	private final PhpCallback callback;

	LoginRunnable(Context context, LoginInfo loginInfo, PhpCallback callback) {
		this.context = context;
		this.loginInfo = loginInfo;
		this.callback = callback;
	}

	@Override
	public void run() {
		LoginHelper.performLogin(context, loginInfo, callback);
	}
}
