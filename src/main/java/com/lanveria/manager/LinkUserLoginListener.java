/*
 * Handles the Link user login reply. On success it copies fields from the Link user into the app's
 * UserInfo, stores the row and the login type, and reports 1. It then starts push, a server update
 * and a profile fetch. On failure it reports 2 with no data.
 */
package com.lanveria.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanveria.api.UserCenterApi;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.db.UserInfoDao;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.ui.LoginHelper;
import com.lanveria.log.Logger;

/**
 * 
 * <p>
 * 类说明：Link用户登录的回调，成功后保存用户信息
 * </p>
 */
class LinkUserLoginListener implements PhpCallback {
	private final Context context;
	private final PhpCallback callback;

	LinkUserLoginListener(Context context, PhpCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResult(int resultCode, String data) {
		if (resultCode == 1) {
			Logger.debug("jdoe", "LinkUserLogin PhpListener SUCCESS:" + data);

			SharedPreferences settings = context.getSharedPreferences(
					"lanveria_hall", Context.MODE_PRIVATE);

			UserInfo user = UserInfo.getInstance();
			com.lanveria.link.user.UserInfo linkUser = com.lanveria.link.user.UserInfo
					.getInstance();
			user.lastLoginTime = linkUser.getUserId(); // 记录用户上一次登录的userId
			if (!TextUtils.isEmpty(linkUser.getNickname())) {
				user.nickname = linkUser.getNickname();
			}
			user.token = linkUser.getHeadUrl();
			user.sex = com.lanveria.link.user.UserInfo.getInstance().getGender();

			UserInfoDao dao = DbHelper.getUserDao();
			// Updates the existing row of this account type, or writes a new one when none exists.
			if (dao.hasUserOfType(user.type)) {
				dao.updateUser(user);
			} else {
				dao.replaceUser(user);
			}
			// 保存登录方式到本地
			SharedPreferences.Editor ed = settings.edit();
			// startLogin reads this key back to choose which stored account to load.
			ed.putInt("KEY_LOGIN_TYPE", user.type);
			ed.commit();

			// The caller hears of success before push setup and the two server calls start.
			if (callback != null) {
				callback.onResult(1, null);
			}

			// isToolTipShown defaults to true, so push starts unless the flag was set to false.
			if (LoginManager.isToolTipShown(context)) {
				LoginHelper.initPush(context);
			}

			UserCenterApi.updateUserInfo(context, UserInfo.getInstance(), null);

			LoginManager.fetchUserInfo(context);

		} else {
			Logger.debug("jdoe", "LinkUserLogin PhpListener FAIL status:"
					+ resultCode);

			if (callback != null) {
				callback.onResult(2, null);
			}
		}
	}
}
