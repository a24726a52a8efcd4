package com.lanveria.link.api;

import android.content.Context;
import android.text.TextUtils;

import com.lanveria.link.log.AppLog;
import com.lanveria.link.php.PhpApi;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.php.http.HttpResult;
import com.lanveria.link.php.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请类
 * 
 * 
 */
public class InviteApi {

	/**
	 * 获取邀请链接
	 * 
	 * @param context
	 *            会话上下文
	 * @param uid
	 *            用户编号
	 * @param gameid
	 *            游戏序号
	 * @param type
	 *            查询类型
	 * @param callback
	 */
	static void queryInviteUrl(Context context, long uid, int gameid,
			int type, PhpCallback callback) {
		HashMap map = new HashMap();
		map.put("uid", uid); // 用户编号
		map.put("gameid", gameid); // 游戏序号
		map.put("type", type); // 查询类型

		Map request = PhpApi.buildRequest("event", "createUrlByInvite", map);

		HttpResult result = HttpUtil.post(context, PhpApi.baseUrl, request);

		if (result == null) {
			notifyCallback(callback, 3, null);
			return;
		}

		if (result.status == 200 && result.content != null) { // OK
			AppLog.debug("CDH", new String(result.content));
			try {
				// JSON对象转换
				JSONObject response = new JSONObject(new String(result.content));

				// 操作结果
				int ret = response.optInt("ret");
				if (ret == 1) { // 成功
					notifyCallback(callback, 1,
							response.optString("info")); 
				} else { // 失败
					notifyCallback(callback, 2,
							response.optString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();

				notifyCallback(callback, 2,
						"JSONException");
			}
		} else if (result.status == -1) {
			notifyCallback(callback, 5, null);
		} else { // HTTP错误
			notifyCallback(callback, 3, null);
		}
	}

	/**
	 * <pre function="createInviteUrl">
	 * 获取邀请链接。
	 * 
	 * </pre>
	 * 
	 * @param context
	 *            Context 默认的会话上下文，不能为空
	 * @param uid
	 *            long 默认使用用户的内部标识
	 * @param gameid
	 *            int 游戏的内部标识
	 * @param type
	 *            查询类型
	 * @param isAsync
	 *            boolean 是否调用异步线程进行查询
	 * @param callback
	 *            PhpCallback 回调函数
	 */
	public static void createInviteUrl(Context context, long uid, int gameid,
			int type, boolean isAsync, PhpCallback callback) {
		// 检查Context
		if (context == null) {
			notifyCallback(callback, 4,
					"context is null");
			return;
		}

		// 检查输入内容
		if (uid <= 0 || gameid <= 0) {
			notifyCallback(callback, 4,
					"uid and gameType must be bigger than 0");
			return;
		}

		if (isAsync) {
			new InviteUrlThread(context, uid, gameid, type, callback).start();

		} else {
			queryInviteUrl(context, uid, gameid, type, callback);
		}
	}

	/**
	 * 邀请接受
	 * 
	 * @param context
	 *            会话上下文
	 * @param uid
	 *            用户编号
	 * @param cdKey
	 *            cd-key
	 * @param callback
	 */
	static void authInviteFriend(Context context, long uid, String cdKey,
			PhpCallback callback) {
		HashMap map = new HashMap();
		map.put("uid", uid); // 用户编号
		map.put("cd-key", cdKey);

		Map request = PhpApi.buildRequest("event", "authInviteFriend", map);

		HttpResult result = HttpUtil.post(context, PhpApi.baseUrl, request);

		if (result == null) {
			notifyCallback(callback, 3, null);
			return;
		}

		if (result.status == 200 && result.content != null) { // OK
			AppLog.debug("CDH", new String(result.content));
			try {
				// JSON对象转换
				JSONObject response = new JSONObject(new String(result.content));

				// 操作结果
				int ret = response.optInt("ret");
				if (ret == 1) { // 成功
					notifyCallback(callback, 1,
							response.optString("info"));
				} else { // 失败
					notifyCallback(callback, 2,
							response.optString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();

				notifyCallback(callback, 2,
						"JSONException");
			}
		} else if (result.status == -1) {
			notifyCallback(callback, 5, null);
		} else { // HTTP错误
			notifyCallback(callback, 3, null);
		}
	}

	/**
	 * <pre function="authInviteFriendAsync">
	 * 调用 authInviteFriend 接口。 
	 * 
	 * </pre>
	 * 
	 * @param context
	 *            Context 默认的会话上下文，不能为空
	 * @param uid
	 *            long 默认使用用户的内部标识
	 * @param cdKey
	 *            cd-key，不能为空
	 * @param isAsync
	 *            boolean 是否调用异步线程进行查询
	 * @param callback
	 *            PhpCallback 回调函数
	 */
	public static void authInviteFriendAsync(Context context, long uid,
			String cdKey, boolean isAsync, PhpCallback callback) {
		// 检查Context
		if (context == null) {
			notifyCallback(callback, 4,
					"context is null");
			return;
		}

		// 检查输入内容
		if (uid <= 0) {
			notifyCallback(callback, 4,
					"uid must be bigger than 0");
			return;
		}

		if (TextUtils.isEmpty(cdKey)) {
			notifyCallback(callback, 4,
					"cdKey can not be null");
			return;
		}

		if (isAsync) {
			new AuthInviteThread(context, uid, cdKey, callback).start();

		} else {
			authInviteFriend(context, uid, cdKey, callback);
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

}
