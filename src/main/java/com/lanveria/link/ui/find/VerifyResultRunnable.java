package com.lanveria.link.ui.find;

import android.content.Context;

import com.lanveria.link.user.UserInfo;

class VerifyResultRunnable implements Runnable {
	final VerifyCallback host;
	private final int resultCode;
	private final String resultMessage;

	VerifyResultRunnable(VerifyCallback host, int resultCode, String resultMessage) {
		this.host = host;
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	@Override
	public void run() {
		host.host.host.activity.loadingDialog.dismissProgress();
		if (resultCode == 1) {
			// Success keeps the bound phone per user id, as the contact page reads it, hides the
			// keyboard and shows the bind success dialog.
			host.host.host.activity.getSharedPreferences("bind_phone", Context.MODE_PRIVATE).edit()
					.putString(String.valueOf(UserInfo.getInstance().getUserId()), host.host.host.phone).commit();
			host.host.host.activity.hideKeyboard(host.host.host.rootView);
			new BindSuccessDialog(this, host.host.host.activity).show();
		} else {
			// Failure clears the code field so a new code has to be typed before a retry.
			host.host.host.codeInput.setText("");
			host.host.host.activity.showToast(resultCode, resultMessage);
		}
	}
}
