/*
 * Validates the typed phone number and requests a verification code for it. The result goes
 * through SendCodeCallback to SendCodeResultRunnable.
 */
package com.lanveria.link.ui.find;

import android.text.TextUtils;
import android.view.View;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.PhoneValidator;

class SendCodeClickListener implements View.OnClickListener {
	final BindPhoneFragment owner;

	SendCodeClickListener(BindPhoneFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String phone = owner.phoneEdit.getText().toString();
		// An empty input or a badly formed number stops here with a toast, before any progress is
		// shown or request is sent.
		if (TextUtils.isEmpty(phone)) {
			owner.showToast(owner.activity.getString(StringResourceIds.bind_error_null_phone));
			return;
		}
		if (! PhoneValidator.isPhoneNumber(phone)) {
			owner.showToast(owner.activity.getString(StringResourceIds.bind_error_format));
			return;
		}
		
		owner.activity.loadingDialog.showProgress(owner.getString(StringResourceIds.bind_get_verify));
		// The phone is stored on the fragment only after it passes both checks, so later steps use
		// a checked number.
		owner.phone = phone;
		UserInfo user = UserInfo.getInstance();
		FriendApi.bindPhoneAsync(owner.activity, user.getUserId(), owner.phone, true,
				new SendCodeCallback(this));
	}
}
