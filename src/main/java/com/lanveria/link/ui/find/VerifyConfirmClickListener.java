/*
 * Checks the phone and the typed code, then asks the server to bind the phone with that code, with
 * VerifyCallback taking the result.
 */
package com.lanveria.link.ui.find;

import android.text.TextUtils;
import android.view.View;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.PhoneValidator;

class VerifyConfirmClickListener implements View.OnClickListener {
	final VerifyCodeFragment host;

	VerifyConfirmClickListener(VerifyCodeFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {

		String code = host.codeInput.getText().toString();

		// The phone is checked again here even though it came from the arguments. Each failed
		// check shows a toast and stops before progress is shown.
		if (TextUtils.isEmpty(host.phone)) {// 为空
			host.showToast(host.activity.getString(StringResourceIds.bind_error_null_phone));
			return;
		}

		if (!PhoneValidator.isPhoneNumber(host.phone)) {
			host.showToast(host.activity
					.getString(StringResourceIds.bind_error_format));
			return;
		}

		if (TextUtils.isEmpty(code)) {
			host.showToast(host.activity.getString(StringResourceIds.verify_error));
			return;
		}

		host.activity.loadingDialog.showProgress(
				host.activity.getString(StringResourceIds.contact_bind_request_loading));

		// VerifyResultRunnable dismisses the progress shown above on either outcome.
		FriendApi.bindPhoneByCode(host.activity, 
				UserInfo.getInstance().getUserId(), 
				host.phone, code, true, new VerifyCallback(this));
	}
}
