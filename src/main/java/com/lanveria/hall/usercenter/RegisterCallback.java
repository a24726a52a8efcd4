/*
 * Handles the registration reply. It always first sends what 1 to dismiss the loading dialog, and
 * it reports a missing body or status -1 as a what 2 alert. For dat.code 200 it rebuilds the
 * shared UserInfo as a type 2 account from the reply's bid and userdtid plus the entered name,
 * password and extra info. It then saves the record, either right away or after the avatar upload,
 * and sends message 4 to HallManager's handler. Code 212 shows the verify-code error as what 3.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.common.AppDirs;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;
import com.lanveria.http.HttpResponse2;
import com.lanveria.log.Logger;
import com.lanveria.manager.HallManager;
import com.lanveria.thread.task.HttpResultCallback;

import org.json.JSONObject;

class RegisterCallback implements HttpResultCallback {

	final UserCenterRegisterActivity activity;
	private final String accountName;
	private final String accountPassword;
	private final String extraInfo;

	RegisterCallback(UserCenterRegisterActivity activity, String accountName,
			String accountPassword, String extraInfo) {
		this.activity = activity;
		this.accountName = accountName;
		this.accountPassword = accountPassword;
		this.extraInfo = extraInfo;
	}

	@Override
	public void onResponse(HttpResponse2 response) {
		activity.mHandler.sendEmptyMessage(1);
		// With no body, status -1 picks the network text and anything else picks the registration
		// failure text.
		if (response == null || response.body == null) {
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(2,
					activity.getString(response != null && response.status == -1
							? R.string.network_unavailable : R.string.register_fail)));
			return;
		}
		if (response.status == -1) {
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(2,
					activity.getString(R.string.network_unavailable)));
			return;

		}
		String result = new String(response.body);
		Logger.error("CDH", result);
		try {
			JSONObject json2 = new JSONObject(result);
			JSONObject json = json2.optJSONObject("dat");
			// A reply without dat, or with a code other than 200 or 212, only dismisses the
			// dialog.
			if (json != null) {
				int code = json.optInt("code");
				Logger.debug("CDH", "handleBoyssRegister code:" + code);
				if (code == 200) {
					JSONObject res = json.optJSONObject("result");
					if (res != null) {
						UserInfo userInfo = UserInfo.getInstance();
						// The fields below are set after resetToTourist, so that call cannot
						// overwrite them.
						UserInfo.resetToTourist(activity.activity);

						// bid is read as an int and stored as text; a missing bid gives "0".
						userInfo.deviceId = String.valueOf(res.optInt("bid"));
						userInfo.touristHallId = res.optInt("userdtid");
						userInfo.phone = accountName;
						userInfo.password = accountPassword;
						userInfo.nickname = extraInfo;
						userInfo.type = 2;
						// When an avatar was chosen, AvatarUploadCallback saves the record after
						// the upload finishes, so it is not saved here.
						if (activity.agreed) {
							activity.activityResultHelper.uploadAvatar(
									AppDirs.PIC_DIR + "head.jpg",
									new AvatarUploadCallback(this, userInfo));
						} else {
							DbHelper.getUserDao().replaceUser(userInfo);
						}

						HallManager.obtainInstance().handler
								.sendEmptyMessage(4);
					}

				} else if (code == 212) {
					activity.mHandler.sendMessage(activity.mHandler
							.obtainMessage(3, activity
									.getString(R.string.error_verify)));
				}
			}

		} catch (Exception e) {
			// Any parse or runtime failure prints its trace and is reported as a registration
			// failure.
			e.printStackTrace();
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(2,
					activity.getString(R.string.register_fail)));
		}

	}

}
