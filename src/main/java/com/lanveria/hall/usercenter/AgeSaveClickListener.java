/*
 * Checks the typed age, and if it passes, shows a waiting dialog and sends the profile change,
 * with AgeSaveCallback passing the result code to the screen's handler.
 */
package com.lanveria.hall.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.link.user.UserApi;

class AgeSaveClickListener implements OnClickListener {

	final EditAgeActivity activity;

	AgeSaveClickListener(EditAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String ageValue = activity.ageEdit.getText().toString();
		if (TextUtils.isEmpty(ageValue)) {
			activity.showMessage("年龄值不能为空！");
			return;
		}
		int age = Integer.parseInt(ageValue);
		// The accepted range is 0 to 127 inclusive; for example, 128 shows the range message and
		// sends nothing.
		if (age < 0 || age > 127) {
			activity.showMessage("请输入正确的年龄值，范围0~127岁！");
			return;
		} else {
			activity.loading.showLoading(activity.getString(R.string.waiting));
			// Stored on the activity so AgeSaveHandler can copy it into the user record once the
			// server confirms.
			activity.age = age;
			UserInfo userInfo = UserInfo.getInstance();
			UserApi.modifyUser(activity, userInfo.lastLoginTime, "", "",
					userInfo.sex, activity.age, "", "", true,
					new AgeSaveCallback(this));
		}
	}

}
