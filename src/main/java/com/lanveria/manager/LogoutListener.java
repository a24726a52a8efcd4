/*
 * After the account refresh, it resets the stored state for the current account type and turns off
 * auto login, whatever the result code, and then reports 1 to the caller.
 */
package com.lanveria.manager;

import com.lanveria.api.ResultCallback;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.link.php.PhpCallback;

/**
 * 
 * <p>类说明：退出回调监听</p>
 * <p>类详细描述：退出回调监听 。</p>
 */
class LogoutListener implements PhpCallback {

	final LoginManager manager;

	private final ResultCallback callback;

	LogoutListener(LoginManager mgr, ResultCallback callback) {
		this.manager = mgr;
		this.callback = callback;
	}

	@Override
	public void onResult(int resultCode, String data) {
		DbHelper.getUserDao().resetState(UserInfo.getInstance().type);
		(UserInfo.getInstance()).autoLogin = false;

		if (callback != null) {
			callback.onResult(1, data);
		}
	}
}
