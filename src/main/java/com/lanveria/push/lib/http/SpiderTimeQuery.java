package com.lanveria.push.lib.http;

import android.content.Context;

import com.lanveria.push.lib.util.DeviceUtil;

import org.json.JSONObject;

/**
 * 查询休眠间隔：GET {根地址}spidertime?deviceid=... ，返回 {"result":1,"spiderTime":秒}
 */
public class SpiderTimeQuery {

	/**
	 * @param async true 时在新线程中查询
	 * @param callback 仅在查询成功且间隔大于 0 时回调
	 */
	public static void querySpiderTime(final Context context, boolean async, final SpiderTimeCallback callback) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				String url = ServerConfigQuery.buildUrl(context, "spidertime",
						new String[] { "deviceid", DeviceUtil.getDeviceUniqueId(context) });
				String body = ServerConfigQuery.httpGet(url);
				if (body == null) {
					return;
				}
				try {
					JSONObject obj = new JSONObject(body);
					int result = obj.optInt("result");
					int spiderTime = obj.optInt("spiderTime");
					if (result == 1 && spiderTime > 0 && callback != null) {
						callback.onSpiderTime(result, spiderTime);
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
