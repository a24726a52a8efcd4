package com.lanveria.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanveria.api.ResultCallback;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.db.UserInfoDao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * 类说明：第三方登录的回调
 * </p>
 * <p>
 * 类详细描述：可能出现不能连接上，失败，或者成功
 * </p>
 */
class ThirdLoginListener implements ResultCallback {

	private final ResultCallback callback;

	private final Context context;

	ThirdLoginListener(ResultCallback cb, Context context) {
		this.callback = cb;
		this.context = context;
	}

	/**
	 * Only result 1 with data parses the reply, and 5 passes through without touching the account.
	 * Any other result, including 1 with null data, reports 2.
	 */
	@Override
	public void onResult(int resultType, Object data) {
		UserInfo user = UserInfo.getInstance();

		if (resultType == 1 && data != null) {
			try {
				JSONObject json = new JSONObject(data.toString());

				if (user.type == 2) {
					user.deviceId = json.optString("thirdmark");
				}

				user.touristHallId = Integer
						.parseInt(json.optString("userdtid"));
				if (user.type == 0) {
					// 游客登陆时，昵称为“遊客”+userdtid
					user.nickname = "遊客" + user.touristHallId;
					if (this.callback != null) {
						this.callback.onResult(1, data);
					}
				} else {
					user.nickname = json.optString("nickname");
					String headUrl = json.optString("avatar_url");
					if (TextUtils.isEmpty(user.nickname)) {
						user.nickname = Build.MODEL;
					}
					if (!TextUtils.isEmpty(headUrl)) {
						// For type 4, "/120" is appended to the returned avatar URL. An empty URL
						// leaves the previous token.
						user.token = (user.type == 4)
								? headUrl + "/120"
								: headUrl;
					}

					UserInfoDao dao = DbHelper.getUserDao();
					// Updates the stored row for this type if there is one, otherwise writes a new
					// one. The tourist branch stores nothing here.
					if (dao.hasUserOfType(user.type)) {
						dao.updateUser(user);
					} else {
						dao.replaceUser(user);
					}
					if (this.callback != null) {
						this.callback.onResult(1, data);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				if (this.callback != null) {
					this.callback.onResult(2, data);
				}
			}
		} else if (resultType == 5) {// 网络链接错误时，不需要重置游客信息
			if (this.callback != null) {
				this.callback.onResult(resultType, data);
			}
		} else {
			// LoginResultListener resets a failed account to tourist and retries as a tourist
			// within this call, so no reset follows here (it would undo the retried tourist).
			if (this.callback != null) {
				this.callback.onResult(2, data);
			}
		}
	}
}
