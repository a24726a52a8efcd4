/*
 * Runs UserCenterApi.doUpdateUserInfo once on a separate thread. UserCenterApi.updateUserInfo
 * starts it from the main thread, so the callback fires on this thread.
 */
package com.lanveria.api;

import android.content.Context;

import com.lanveria.data.UserInfo;

class UpdateUserInfoThread extends Thread {
	private final Context context;
	private final UserInfo userInfo;
	private final ResultCallback callback;

	UpdateUserInfoThread(Context context,UserInfo userInfo, ResultCallback callback) {
		this.context = context;
		this.userInfo = userInfo;
		this.callback = callback;
	}

	@Override
	public void run() {
		UserCenterApi.doUpdateUserInfo(context,userInfo, callback);
	}
}
