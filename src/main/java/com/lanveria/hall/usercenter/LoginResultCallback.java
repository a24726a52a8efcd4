/*
 * Turns a login result into screen feedback. Result 1 calls onLoginSuccess, 5 shows the network
 * message and hides the loading dialog, and any other value is mapped from the numeric error code
 * in obj to a handler message.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.api.ResultCallback;
import com.lanveria.hall.R;
import com.lanveria.log.Logger;

class LoginResultCallback implements ResultCallback {

	final UserCenterLoginActivity activity;

	LoginResultCallback(UserCenterLoginActivity activity) {
		this.activity = activity;
	}

	// result 1: success, 5: network unavailable, otherwise obj carries the error code
	@Override
	public void onResult(int result, Object obj) {
		if (result == 1) {
			activity.onLoginSuccess();
		} else if (result == 5) {
			activity.showMessage(activity.getString(R.string.network_unavailable));
			activity.loadingDialog5.hideProgress();
		} else {
			// The code stays -1 when obj is null or not an integer, such as "abc", so those cases
			// fall through to the generic failure.
			int errorCode = -1;
			try {
				if (obj != null) {
					errorCode = Integer.valueOf(obj.toString());
				}
			} catch (Exception e) {
				Logger.error("alex", "转换为数出错");
			}
			// 216 becomes what 4 with the password text; 217, 218 and 205 become what 3 with their
			// own texts; any other code becomes what 2 with the login failure text.
			if (errorCode == 216) {
				activity.mHandler.sendMessage(activity.mHandler.obtainMessage(4,
								activity.activity.getString(R.string.error_password)));
			} else if (errorCode == 217) {
				activity.mHandler.sendMessage(activity.mHandler.obtainMessage(3,
								activity.activity.getString(R.string.error_email)));
			} else if (errorCode == 218) {
				activity.mHandler.sendMessage(activity.mHandler.obtainMessage(3,
								activity.activity.getString(R.string.error_phone)));
			} else if (errorCode == 205) {
                activity.mHandler.sendMessage(activity.mHandler.obtainMessage(3,
                        activity.activity.getString(R.string.error_email_phone_format)));
            } else {
				activity.mHandler.sendMessage(activity.mHandler.obtainMessage(2,
								activity.getString(R.string.login_fail)));
			}
		}

	}

}
