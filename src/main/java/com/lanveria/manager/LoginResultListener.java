/*
 * Handles the account login result. Success moves on to the Link login, and no network is passed
 * to the caller as 5. Any other failure is reported as 2 and then retried as a tourist, unless the
 * account already was one.
 */
package com.lanveria.manager;

import com.lanveria.api.ResultCallback;
import com.lanveria.data.UserInfo;
import com.lanveria.widget.ToastUtils;

/**
 * 
 * <p>类说明：桌面账号登录结果处理</p>
 * <p>类详细描述：桌面账号登录结果处理， 核心的处理</p>
 */
class LoginResultListener implements ResultCallback {
	final LoginManager manager;

	LoginResultListener(LoginManager mgr) {
		this.manager = mgr;
	}

	@Override
	public void onResult(int resultType, final Object data) {
		// 桌面登录成功，则执行Link的PHP登录。
		if (resultType == 1) {
			(UserInfo.getInstance()).state = 0;
			manager.loginWithLinkAccount();
		} else if (resultType == 5) {
			ToastUtils.showAutoToast("网络出错");
			if (manager.loginCallback != null) {
				manager.loginCallback.onResult(resultType, data);
			}
		} else {
			if (manager.loginCallback != null) {
				manager.loginCallback.onResult(2, data);
			}
			UserInfo userInfo = UserInfo.getInstance();

			// A failed tourist login stops here, so the tourist retry below runs at most once per
			// failure chain.
			if (userInfo.type == 0) {
				ToastUtils.showAutoToast("游客登录失败");
			} else {
				UserInfo.resetToTourist(manager.mContext);
				// The caller has had its failure; the tourist login must not report to it.
				manager.loginCallback = null;
				manager.loginWithCurrentAccount();
			}
		}
	}
}
