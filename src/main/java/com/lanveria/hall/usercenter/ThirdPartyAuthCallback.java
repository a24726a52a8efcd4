/*
 * Completes a third-party login after authorization. On state 0 it resets the shared user to
 * tourist, then sets deviceId to the open id, uid to the access token and type to authType before
 * calling doLogin. State 3 and any other state only show a message.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.data.UserInfo;
import com.lanveria.link.share.ShareListener;

class ThirdPartyAuthCallback implements ShareListener {

	final WeiboLogoutResultRunnable owner;
	private final int authType;

	ThirdPartyAuthCallback(WeiboLogoutResultRunnable owner, int authType) {
		this.owner = owner;
		this.authType = authType;
	}

	// state 0: authorized, 3: cancelled, anything else: failed
	@Override
	public void onResult(int state, Object obj) {
		if (state == 0) {
			// The reset comes first so the fields set below are not overwritten by it.
			UserInfo.resetToTourist(owner.callback.activity.activity);
			UserInfo userInfo = UserInfo.getInstance();
			userInfo.deviceId = owner.callback.activity.shareManager.getOpenId();
			userInfo.uid = owner.callback.activity.shareManager.getAccessToken();
			userInfo.type = authType;
			owner.callback.activity.doLogin();
		} else if (state == 3) {
			owner.callback.activity.showMessage("登陆授权取消！");
		} else {
			owner.callback.activity.showMessage("登陆授权失败！");
		}
	}

}
