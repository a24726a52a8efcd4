/*
 * Redraws the get-verify-code button for each countdown message, using msg.what as the number
 * shown. Above 0, the button is disabled, greyed and labelled with the number and the wait text.
 * At 0 or below, it is re-enabled with its blue background and normal label.
 */
package com.lanveria.hall.usercenter;

import android.os.Handler;
import android.os.Message;

import com.lanveria.hall.R;

class VerifyCountdownHandler extends Handler {

	final RegisterHandler registerHandler;

	VerifyCountdownHandler(RegisterHandler registerHandler) {
		this.registerHandler = registerHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			registerHandler.activity.getVerifyCodeButton.setEnabled(false);
			registerHandler.activity.getVerifyCodeButton
					.setBackgroundResource(R.drawable.btn_disable);
			// For example, what 42 shows "42" followed by the wait text.
			registerHandler.activity.getVerifyCodeButton.setText(String.valueOf(msg.what)
					+ registerHandler.activity
							.getText(R.string.user_input_verify_wait));
		} else {
			registerHandler.activity.getVerifyCodeButton.setEnabled(true);
			registerHandler.activity.getVerifyCodeButton
					.setBackgroundResource(R.drawable.button_bg_blue_selector);
			registerHandler.activity.getVerifyCodeButton
					.setText(registerHandler.activity
							.getString(R.string.user_input_get_verify));
		}
	}

}
