/*
 * Routes register-screen clicks: the right button checks the input and registers, the verify-code
 * button requests a code, and the head image opens the avatar picker. Every click is ignored while
 * CountdownHelper reports throttling.
 */
package com.lanveria.hall.usercenter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanveria.common.CountdownHelper;

class RegisterClickListener implements OnClickListener {

	final UserCenterRegisterActivity activity;

	RegisterClickListener(UserCenterRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!CountdownHelper.isThrottled()) {
			if (view == activity.rightButton) {
				activity.validateAndRegister();
				return;
			}
			if (view == activity.getVerifyCodeButton) {
				activity.requestVerifyCode();
				return;
			}
			if (view == activity.headImage) {
				activity.activityResultHelper.showPickDialog();
			}
		}
	}
}
