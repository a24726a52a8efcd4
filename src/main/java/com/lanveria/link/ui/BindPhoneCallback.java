package com.lanveria.link.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.PhoneValidator;

/**
 * Caches the bound phone per user id in the bind_phone preferences; only code 1 changes the entry.
 */
class BindPhoneCallback implements PhpCallback {
	final LoginResultCallback loginCallback;
	private final Context context;

	BindPhoneCallback(LoginResultCallback loginCallback, Context context) {
		this.loginCallback = loginCallback;
		this.context = context;
	}

	@Override
	public void onResult(int code, String message) {
		if (code == 1) {
			if (!TextUtils.isEmpty(message) && PhoneValidator.isPhoneNumber(message)) {
				context.getSharedPreferences("bind_phone", 0).edit().putString(String.valueOf(UserInfo.getInstance()
                .getUserId()), message).commit();
			} else {
				// An empty message or one that is not a phone number removes this user's cached
				// entry.
				context.getSharedPreferences("bind_phone", 0).edit().remove(String.valueOf(UserInfo.getInstance()
                .getUserId())).commit();
			}
		}
	}
}
