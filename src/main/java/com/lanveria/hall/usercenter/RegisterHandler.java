/*
 * Applies register-screen updates on the handler's thread. what 1 dismisses the loading dialog, 2
 * shows obj as an alert, 3 shows obj under the verify field, and 4 shows obj as a message. Any
 * other what is ignored.
 */
package com.lanveria.hall.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanveria.common.CountdownHelper;

class RegisterHandler extends Handler {

	final UserCenterRegisterActivity activity;

	RegisterHandler(UserCenterRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.loadingDialog6.dismissProgress();
		} else if (msg.what == 2) {
			String errorMsg = (String) msg.obj;
			activity.loadingDialog6.showAlert(errorMsg);
		} else if (msg.what == 3) {
			// The field is made visible again each time, so a later error shows even if it was
			// hidden.
			activity.verifyError.setVisibility(View.VISIBLE);
			activity.verifyError.setText((String) msg.obj);
		} else if (msg.what == 4) {
			activity.showMessage((String) msg.obj);
			// arg1 2 is set only by RegisterVerifyCodeCallback and also starts the resend countdown.
			if (msg.arg1 == 2) {
				CountdownHelper.start2(60, 1000,
						new VerifyCountdownHandler(this));
			}
		}
	}

}
