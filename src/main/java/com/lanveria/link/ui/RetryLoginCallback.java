package com.lanveria.link.ui;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

/**
 * Ignores the logout code and message and re-enters login with the original arguments and
 * callback.
 */
class RetryLoginCallback implements PhpCallback {
	private final Context context;
	private final LoginInfo loginInfo;
	private final PhpCallback callback;

	RetryLoginCallback(Context context, LoginInfo loginInfo, PhpCallback callback) {
		this.context = context;
		this.loginInfo = loginInfo;
		this.callback = callback;
	}

	@Override
	public void onResult(int code, String message) {
		LoginHelper.login(context, loginInfo, callback);
	}
}
