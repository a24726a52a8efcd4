package com.lanveria.link.ui;

import android.content.Context;

import com.lanveria.link.HeartBeat;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.push.ChatObserver;
import com.lanveria.link.util.Logger;
import com.lanveria.push.lib.PushManager;

/**
 * Passes on the logout result first, then stops heartbeat and push for every code, including
 * failures.
 */
class LogoutCallback implements PhpCallback {
	private final PhpCallback callback;
	private final Context context;

	LogoutCallback(PhpCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onResult(int code, String message) {
		if (callback != null) {
			callback.onResult(code, message);
		}

		HeartBeat.getInstance().stop();
		Logger.debug("sample.dev", "登出成功：注销push");
		PushManager.getInstance().removePushObserver(ChatObserver.getInstance(context));
		//反注册应用
		PushManager.getInstance().unRegisterApp2(context.getApplicationContext());
		// Tooltip push is unregistered on every logout, even for game type 1001 where login
		// skipped it.
		LoginHelper.stopPush(context);
	}
}
