/*
 * Sends a fire-and-forget "adminChat" request for a user id and a cuid, building the request
 * through PhpApi.buildRequest with module "spider_admin". The HTTP result is not read.
 * startAdminChat drops the call silently if context is null or either id is zero or negative.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpApi;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.php.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class AdminChatApi {

	public static void startAdminChat(Context context, long uid, long cuid) {
		if (context == null || cuid <= 0 || uid <= 0) {
			return;
		}

		// The thread is picked by name. On a thread named "main" the post runs on a new
		// AdminChatThread; on any other thread it runs inline and blocks the caller until
		// HttpUtil.post returns.
		if (Thread.currentThread().getName().equals("main")) {
			new AdminChatThread(context, uid, cuid).start();
		} else {
			sendAdminChat(context, uid, cuid);
		}
	}

	private static void notifyCallback(PhpCallback callback, int type,
			String description) {
		// 检查参数
		if (callback == null) {
			return;
		}

		callback.onResult(type, description);
	}

	/**
	 * 联系客服
	 * 
	 * @param uid
	 * @param cuid
	 */
	static void sendAdminChat(Context context, long uid, long cuid) {
		HashMap map = new HashMap();
		map.put("uid", uid); // 用户编号
		map.put("cuid", cuid);

		Map request = PhpApi.buildRequest("spider_admin", "adminChat", map);

		HttpUtil.post(context, PhpApi.baseUrl, request); // 发起请求
	}

}
