/*
 * Handles the signature save result: the status from EditTextSaveCallback arrives as msg.what, and
 * the loading dialog is closed for every message. Only code 1 updates the user data and leaves the
 * screen.
 */
package com.lanveria.hall.usercenter;

import android.os.Handler;
import android.os.Message;

import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;

class EditTextHandler extends Handler {
    
    final EditTextActivity activity;

    EditTextHandler(EditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		activity.loading.dismissProgress();

		if (msg.what == 1) {
			activity.showMessage(activity.getString(R.string.saved));
			UserInfo ui = UserInfo.getInstance();
			// The saved text goes into the city field of the data UserInfo and into the signature
			// of the link UserInfo. The local database copy is written only when type is not 0.
			ui.city = activity.signText;
			com.lanveria.link.user.UserInfo.getInstance().setSignature(
					activity.signText);
			if (ui.type != 0) {
				DbHelper.getInstance().saveUser(ui);
			}
			activity.onBackPressed();
		} else if (msg.what == 5) {
			activity.showMessage(activity
					.getString(R.string.network_unavailable));
		} else if (msg.what == 2) {
			activity.showMessage(activity.getString(R.string.modify_fail));
		}
	}
}
