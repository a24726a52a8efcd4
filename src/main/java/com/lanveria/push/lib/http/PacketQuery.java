package com.lanveria.push.lib.http;

import android.content.Context;

import com.lanveria.push.lib.util.DeviceUtil;

import org.json.JSONObject;

/**
 * 上报包的安装(16)/卸载(32)并查询对应的推送任务：
 * GET {根地址}packet?deviceid=...&pn=包名&callback=16|32 ，返回 {"convertStatus":1,"taskId":n}
 */
public class PacketQuery {

	/**
	 * @param async true 时在新线程中查询
	 */
	public static void queryPacket(final Context context, final String packageName, final int type, boolean async,
			final PacketCallback callback) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				String url = ServerConfigQuery.buildUrl(context, "packet", new String[] { "deviceid",
						DeviceUtil.getDeviceUniqueId(context), "pn", packageName, "callback", String.valueOf(type) });
				String body = ServerConfigQuery.httpGet(url);
				if (body == null) {
					return;
				}
				try {
					JSONObject obj = new JSONObject(body);
					if (callback != null) {
						callback.onResult(type, packageName, obj.optInt("convertStatus"), obj.optInt("taskId"));
					}
				} catch (Exception e) {
					e.printStackTrace();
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
