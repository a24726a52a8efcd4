package com.lanveria.push.lib.http;

import android.content.Context;
import android.content.Intent;

import com.lanveria.push.lib.util.DeviceUtil;

import org.json.JSONObject;

/**
 * 每日活跃上报：GET {根地址}active?deviceid=...&appid=...&appversion=...&lastLogin=... ，返回 {"result":1}。
 * 成功后发出 com.lanveria.push.action.report（command 101），由 PushServiceReceiver 记下上报时间。
 */
public class ActiveReporter {

	/**
	 * @param async true 时在新线程中上报
	 * @param callback 上报完成后收到 result（失败为 0），可为 null
	 */
	public static void reportActive(final int appId, final String appVersion, final long lastLogin,
			final Context context, boolean async, final SpiderTimeCallback callback) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				String url = ServerConfigQuery.buildUrl(context, "active", new String[] { "deviceid",
						DeviceUtil.getDeviceUniqueId(context), "appid", String.valueOf(appId), "appversion",
						appVersion == null ? "" : appVersion, "lastLogin", String.valueOf(lastLogin) });
				String body = ServerConfigQuery.httpGet(url);
				int result = 0;
				if (body != null) {
					try {
						result = new JSONObject(body).optInt("result");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (result == 1) {
					Intent intent = new Intent("com.lanveria.push.action.report");
					intent.setPackage(context.getPackageName());
					intent.putExtra("command", 101);
					intent.putExtra("appid", appId);
					context.sendOrderedBroadcast(intent, null);
				}
				if (callback != null) {
					callback.onSpiderTime(result, 0);
				}
			}
		};
		if (async) {
			new Thread(task).start();
		} else {
			task.run();
		}
	}
}
