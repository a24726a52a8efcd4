/*
 * Handles the nickname save result: the status arrives as msg.what and the loading dialog is
 * closed for every message. Only code 1 stores the new name and leaves the screen.
 */
package com.lanveria.hall.usercenter;

import android.os.Handler;
import android.os.Message;

import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;

class NickNameHandler extends Handler {
    
    final EditNickNameActivity activity;

    NickNameHandler(EditNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		activity.loading.dismissProgress();

		if (msg.what == 1) {
			activity.showMessage(activity.getString(R.string.saved));
			UserInfo ui = UserInfo.getInstance();
			// The saved nickName goes into both UserInfo singletons. The local database row is
			// written only when type is not 0.
			ui.nickname = activity.nickName;
			com.lanveria.link.user.UserInfo.getInstance().setNickname(
					activity.nickName);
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
