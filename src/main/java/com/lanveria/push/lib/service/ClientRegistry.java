package com.lanveria.push.lib.service;

import android.os.RemoteCallbackList;

import com.lanveria.push.lib.data.AppInfo;
import com.lanveria.push.lib.debug.ReleaseLog;

/**
 * 已注册的客户端回调，cookie 为客户端的 AppInfo
 */
class ClientRegistry extends RemoteCallbackList<SocketServiceCallback> {
	final PushService service;

	ClientRegistry(PushService service) {
		this.service = service;
	}

	public boolean register(SocketServiceCallback cb, AppInfo info) {
		return super.register(cb, info);
	}

	@Override
	public void onCallbackDied(SocketServiceCallback callback, Object cookie) {
		ReleaseLog.verbose("PushService", "onCallbackDied " + cookie);

		// 客户端进程已退出：30 秒后检查是否还有客户端
		service.mHandler.removeCallbacks(service.retryTask);
		service.mHandler.postDelayed(service.retryTask, 30 * 1000L);

		super.onCallbackDied(callback, cookie);
	}
}
