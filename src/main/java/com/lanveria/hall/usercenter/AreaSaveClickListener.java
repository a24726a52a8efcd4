/*
 * Sends the chosen province and city as a profile change, showing a waiting dialog until
 * AreaSaveCallback passes the result to the screen's handler.
 */
package com.lanveria.hall.usercenter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.link.user.UserApi;

class AreaSaveClickListener implements OnClickListener {

	final AreaSelectActivity activity;

	AreaSaveClickListener(AreaSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UserInfo userInfo = UserInfo.getInstance();
		activity.loading.showLoading(activity.getString(R.string.waiting));
		// The area is sent as "provinceId,cityId", so ids 11 and 3 become "11,3"; age is passed as
		// 0.
		UserApi.modifyUser(activity, userInfo.lastLoginTime, "", "",
				userInfo.sex, 0, activity.provinceId + "," + activity.cityId,
				"", true, new AreaSaveCallback(this));
	}

}
