/*
 * Part of the Tencent Weibo SDK stand-in: answers locally, in the reply format of the Tencent
 * Weibo open API, what the stand-in API classes would ask the Tencent servers. It reaches no
 * network. Replies reach the HttpCallback on the main looper as a ModelResult holding the JSON.
 *
 * Settings (system properties, read on each call):
 *   sdkstub.tencentweibo.name     the signed-in account name (default "tweibo_user");
 *   sdkstub.tencentweibo.nick     its nickname (default: the name);
 *   sdkstub.tencentweibo.sex      1 male, 2 female, 0 unknown (default 1);
 *   sdkstub.tencentweibo.friends  the accounts it follows, "name:nick:sex" joined by commas
 *                                 (default none).
 * Tokens are issued by AuthHelper or WebAuthPage and hold their own expiry, so a stored token
 * stays valid across runs until it lapses. Posts are kept in memory (see posts()).
 */
package com.tencent.weibo.sdk.android.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.weibo.sdk.android.model.ModelResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class LocalWeiboServer {

	private static final String TAG = "TencentWeiboStub";
	/** Token lifetime in seconds. */
	public static final long EXPIRES_IN = 604800L;
	private static final String TOKEN_PREFIX = "twstub";
	private static final List<String> posts = new ArrayList<String>();

	private LocalWeiboServer() {
	}

	public static String name() {
		return System.getProperty("sdkstub.tencentweibo.name", "tweibo_user");
	}

	public static String nick() {
		return System.getProperty("sdkstub.tencentweibo.nick", name());
	}

	static int sex() {
		try {
			return Integer.parseInt(System.getProperty("sdkstub.tencentweibo.sex", "1").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String openId() {
		return openIdOf(name());
	}

	private static String openIdOf(String name) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(("tencentweibo:" + name).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Issues an access token for the stand-in account. */
	public static String issueToken(String clientId) {
		long expiry = System.currentTimeMillis() / 1000L + EXPIRES_IN;
		String token = TOKEN_PREFIX + "." + UUID.randomUUID().toString().replace("-", "") + "." + expiry;
		Log.d(TAG, "token issued to client " + clientId + " for " + name());
		return token;
	}

	static boolean tokenValid(String token) {
		if (token == null || !token.startsWith(TOKEN_PREFIX + ".")) {
			return false;
		}
		try {
			long expiry = Long.parseLong(token.substring(token.lastIndexOf('.') + 1));
			return expiry > System.currentTimeMillis() / 1000L;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** The posts made so far, newest last. */
	public static synchronized List<String> posts() {
		return new ArrayList<String>(posts);
	}

	private static String error(int ret, String msg) {
		try {
			return new JSONObject().put("ret", ret).put("errcode", ret).put("msg", msg).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject user(String name, String nick, int sex) throws JSONException {
		return new JSONObject().put("name", name).put("nick", nick).put("sex", sex)
				.put("openid", openIdOf(name)).put("head", "");
	}

	/** user/info */
	public static String userInfo(String token) {
		if (!tokenValid(token)) {
			return error(3, "access token invalid");
		}
		try {
			return new JSONObject().put("ret", 0).put("errcode", 0).put("msg", "ok")
					.put("data", user(name(), nick(), sex())).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** friends/idollist: reqnum accounts from startIndex, in the order of the setting. */
	public static String idolList(String token, int reqnum, int startIndex) {
		if (!tokenValid(token)) {
			return error(3, "access token invalid");
		}
		try {
			List<JSONObject> all = new ArrayList<JSONObject>();
			String setting = System.getProperty("sdkstub.tencentweibo.friends", "").trim();
			if (setting.length() > 0) {
				for (String entry : setting.split(",")) {
					String[] f = entry.trim().split(":");
					if (f[0].length() == 0) {
						continue;
					}
					int sex = 0;
					if (f.length > 2) {
						try {
							sex = Integer.parseInt(f[2].trim());
						} catch (NumberFormatException e) {
							sex = 0;
						}
					}
					all.add(user(f[0], f.length > 1 ? f[1] : f[0], sex));
				}
			}
			JSONArray info = new JSONArray();
			int start = Math.max(0, startIndex);
			for (int i = start; i < all.size() && i < start + Math.max(0, reqnum); i++) {
				info.put(all.get(i));
			}
			JSONObject data = new JSONObject().put("hasnext", start + info.length() < all.size() ? 0 : 1)
					.put("info", info).put("timestamp", System.currentTimeMillis() / 1000L);
			return new JSONObject().put("ret", 0).put("errcode", 0).put("msg", "ok").put("data", data).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** t/add, t/add_pic, t/add_pic_url */
	public static String addPost(String token, String content, String picture) {
		if (!tokenValid(token)) {
			return error(3, "access token invalid");
		}
		if (content == null || content.length() == 0) {
			return error(1, "content is empty");
		}
		String post = content + (picture == null ? "" : " [" + picture + "]");
		long id;
		synchronized (LocalWeiboServer.class) {
			posts.add(post);
			id = posts.size();
		}
		Log.d(TAG, "post by " + name() + ": " + post);
		try {
			JSONObject data = new JSONObject().put("id", String.valueOf(id)).put("time", System.currentTimeMillis() / 1000L);
			return new JSONObject().put("ret", 0).put("errcode", 0).put("msg", "ok").put("data", data).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Hands a reply to the callback on the main looper. */
	public static void answer(final HttpCallback callback, final String json) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(new ModelResult(json));
			}
		});
	}
}
