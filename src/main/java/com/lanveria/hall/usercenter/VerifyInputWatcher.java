/*
 * Enables the get-verify-code button only while the whole typed text is an email address or a
 * phone number by PhoneValidator's rules, switching its background between the blue selector and
 * the disabled drawable.
 */
package com.lanveria.hall.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanveria.hall.R;
import com.lanveria.link.util.PhoneValidator;

class VerifyInputWatcher implements TextWatcher {

	final UserCenterRegisterActivity activity;

	VerifyInputWatcher(UserCenterRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The check runs after every edit on the full text, so typing, pasting and deleting all
		// re-evaluate the button.
		String input = editable.toString();
		if (PhoneValidator.isEmail(input) || PhoneValidator.isPhone(input)) {
			activity.getVerifyCodeButton.setEnabled(true);
			activity.getVerifyCodeButton
					.setBackgroundResource(R.drawable.button_bg_blue_selector);
		} else {
			activity.getVerifyCodeButton.setEnabled(false);
			activity.getVerifyCodeButton
					.setBackgroundResource(R.drawable.btn_disable);
		}
	}

	/**
	 * The before and during callbacks do nothing; afterTextChanged does all the work once the edit
	 * is applied.
	 */
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
