/*
 * Finishes an unbind on the UI thread. It dismisses the progress; on code 1 it removes this user's
 * saved phone, shows a toast and notifies the listener with code 12. Other codes show the server
 * message.
 */
package com.lanveria.link.ui.find;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.user.UserInfo;

class UnbindResultRunnable implements Runnable {
	final UnbindCallback callback;
	private final int resultCode;
	private final String resultMessage;

	UnbindResultRunnable(UnbindCallback callback, int resultCode, String resultMessage) {
		this.callback = callback;
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	@Override
	public void run() {
		callback.unbindDialog.host.loadingDialog.dismissProgress();
		if (resultCode == 1) {
			UserInfo ui = UserInfo.getInstance();
			SharedPreferences bindPref = callback.unbindDialog.host.activity.getSharedPreferences("bind_phone", Context.MODE_PRIVATE);
			// The key is the user id as a string, the same bind_phone entry that
			// VerifyResultRunnable writes after a bind. commit writes it before the listener is
			// notified.
			bindPref.edit().remove(ui.getUserId()+"").commit();
			
			callback.unbindDialog.host.showToast(callback.unbindDialog.host.getString(StringResourceIds.unbind_success));
			callback.unbindDialog.host.notifyListener(12, null);
		} else {
			callback.unbindDialog.host.activity.showToast(resultCode, resultMessage);
		}
	}
}
