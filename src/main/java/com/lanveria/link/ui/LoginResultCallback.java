package com.lanveria.link.ui;

import android.content.Context;

import com.lanveria.link.api.FriendApi;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.common.PrefsHelper;
import com.lanveria.link.HeartBeat;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.push.ChatObserver;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.user.UserApi;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.upload.ContactUploader;
import com.lanveria.link.util.Logger;
import com.lanveria.push.lib.PushManager;

/**
 * Reports the login result first, then on code 1 sets up heartbeat, saved uid, push and post-login
 * requests.
 */
class LoginResultCallback implements PhpCallback {
	private final PhpCallback callback;
	private final Context context;

	LoginResultCallback(PhpCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onResult(int code, String message) {
		// The caller hears the result before any session setup below runs.
		if (callback != null) {
			callback.onResult(code, message);
		}
		if (code == 1) {
			UserInfo userSession = LoginHelper.getUserSession();

			if (context != null) {
				//开启心跳
				HeartBeat.getInstance().start(context, userSession.getLevel(), userSession.getUserId());
			}
			PrefsHelper.putLong2(context, "current_uid", userSession.getUserId());
			Logger.debug("sample.dev", "登录成功：注册push");
			PushManager.getInstance().registerAppWithGameId(context.getApplicationContext(), userSession.getUserId(), userSession.getLastActiveTime());
			PushManager.getInstance().addPushObserver(ChatObserver.getInstance(context));
			// Game type 1001 skips the tooltip push registration and the import check below.
			if (AppMetaData.getSpiderGameType(context) != 1001) {
				LoginHelper.initPush(context);
			}

			// User state 2 triggers checkUcImport outside game type 1001; a null callback means
			// its result is not handled.
			if (userSession.getUserState() == 2 && AppMetaData.getSpiderGameType(context) != 1001) {
				UserApi.checkUcImport(context, userSession.getUserId(), userSession.getLevel(), null);
			}
			// The activity stack is reset before the GPS clear, the contact upload and
			// onLoginSuccess.
			ActivityStack.getInstance().reset();
			// 清除本地定位信息
			FriendApi.clearGpsAsync(context, userSession.getUserId(), false, new BindPhoneCallback(this, context));
			ContactUploader.uploadContacts(context, UserInfo.getInstance().getUserId(), "", false, null);
			ActivityStack.getInstance().onLoginSuccess(context);
		}
	}
}
