/*
 * Handles the area-change result code. The waiting dialog is hidden first. Code 1 writes the
 * "provinceId,cityId" string into the user record's realName field and the link user's city, then
 * closes the screen. Codes 5 and 2 show failure messages.
 */
package com.lanveria.hall.usercenter;

import android.os.Handler;
import android.os.Message;

import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;

class AreaSaveHandler extends Handler {

	final AreaSelectActivity activity;

	AreaSaveHandler(AreaSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		activity.loading.hideProgress();
		if (msg.what == 1) {
			activity.showMessage(activity.getString(R.string.saved));
			UserInfo userInfo = UserInfo.getInstance();
			// Rebuilt from the activity's current ids in the same comma-joined form that
			// AreaSaveClickListener sent.
			userInfo.realName = activity.provinceId + "," + activity.cityId;
			DbHelper.getUserDao().updateUser(userInfo);
			if (userInfo.type != 0) {
				DbHelper.getUserDao().updateUser(userInfo);
			}
			com.lanveria.link.user.UserInfo.getInstance().setCity(
					activity.provinceId + "," + activity.cityId);
			activity.loading.dismissProgress();
			activity.onBackPressed();
		} else if (msg.what == 5) {
			activity.showMessage(activity.getString(R.string.network_unavailable));
		} else if (msg.what == 2) {
			activity.showMessage(activity.getString(R.string.modify_fail));
		}
	}

}
