/*
 * Receives the result of the Link login and reports it to LoginManager's loginCallback: 1 on
 * success, 5 when the network is unavailable, and 2 for any other failure.
 */
package com.lanveria.manager;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.widget.ToastUtils;

/**
 * 
 * <p>
 * 类说明：Link登录的回调处理监听
 * </p>
 * <p>
 * 类详细描述：Link登录可能成功，也可能出错或者失败。
 * </p>
 */
class LinkLoginListener implements PhpCallback {
	final LoginManager manager;

	LinkLoginListener(LoginManager mgr) {
		this.manager = mgr;
	}

	@Override
	public void onResult(int resultType, String data) {
		if (resultType == 1) {
			(UserInfo.getInstance()).state = 1;
			(UserInfo.getInstance()).autoLogin = true;

			if (manager.loginCallback != null) {
				manager.loginCallback.onResult(1, null);
			}

		} else {
			(UserInfo.getInstance()).state = 2;
			// Any failure drops the account back to tourist and shows a toast before the caller is
			// told.
			UserInfo.resetToTourist(manager.mContext);

			if (resultType == 5) {
				ToastUtils.showAutoToast(manager.mContext
						.getString(R.string.network_unavailable));
				if (manager.loginCallback != null) {
					manager.loginCallback.onResult(resultType, data);
				}
			} else {
				ToastUtils.showAutoToast(manager.mContext
						.getString(R.string.login_fail));
				if (manager.loginCallback != null) {
					manager.loginCallback.onResult(2, data);
				}
			}
		}
	}
}
