/*
 * Handles the age-change result code on the handler's thread. The waiting dialog is hidden first
 * in every case. Code 1 commits the age locally and closes the screen, 5 and 2 show failure
 * messages, and any other code only hides the dialog.
 */
package com.lanveria.hall.usercenter;

import android.os.Handler;
import android.os.Message;

import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;

class AgeSaveHandler extends Handler {

	final EditAgeActivity activity;

	AgeSaveHandler(EditAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		activity.loading.hideProgress();
		if (msg.what == 1) {
			activity.showMessage(activity.getString(R.string.saved));
			UserInfo userInfo = UserInfo.getInstance();
			userInfo.age = activity.age;
			// Records of type 0 skip the database write, but the in-memory and link copies below
			// still get the new age.
			if (userInfo.type != 0) {
				DbHelper.getUserDao().updateUser(userInfo);
			}
			com.lanveria.link.user.UserInfo.getInstance().setAge(activity.age);
			activity.onBackPressed();
		} else if (msg.what == 5) {
			activity.showMessage(activity.getString(R.string.network_unavailable));
		} else if (msg.what == 2) {
			activity.showMessage(activity.getString(R.string.modify_fail));
		}
	}

}
