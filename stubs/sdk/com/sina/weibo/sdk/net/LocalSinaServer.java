/*
 * Part of the Sina Weibo SDK stand-in: answers locally, in the reply format of the Sina Weibo
 * open API, what the stand-in API classes would ask the Sina servers. It reaches no network.
 * Replies reach the RequestListener on the main looper: onComplete with the JSON text, or
 * onWeiboException with the error reply (an invalid or lapsed token gives error_code 21332).
 *
 * Settings (system properties, read on each call):
 *   sdkstub.sinaweibo.name     the signed-in account's screen name (default "sina_user");
 *   sdkstub.sinaweibo.gender   m, f or n (default m);
 *   sdkstub.sinaweibo.friends  the accounts it follows, "screen_name:name:gender" joined by
 *                              commas (default none).
 * Tokens hold their own expiry, so a stored token stays valid across runs until it lapses or
 * its session is ended.
 * Posts are kept in memory (see posts()).
 */
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class LocalSinaServer {

	private static final String TAG = "SinaWeiboStub";
	/** Token lifetime in seconds. */
	public static final long EXPIRES_IN = 157679999L;
	private static final String TOKEN_PREFIX = "swstub";
	private static final List<String> posts = new ArrayList<String>();
	private static final Set<String> revoked = new HashSet<String>();

	private LocalSinaServer() {
	}

	static String name() {
		return System.getProperty("sdkstub.sinaweibo.name", "sina_user");
	}

	static String gender() {
		return System.getProperty("sdkstub.sinaweibo.gender", "m");
	}

	static long uidOf(String screenName) {
		return 1000000000L + (screenName.hashCode() & 0x7fffffffL) % 1000000000L;
	}

	/** The stand-in account's uid. */
	public static long uid() {
		return uidOf(name());
	}

	/** Issues an access token for the stand-in account. */
	public static String issueToken(String appKey) {
		long expiry = System.currentTimeMillis() / 1000L + EXPIRES_IN;
		Log.d(TAG, "token issued to app " + appKey + " for " + name());
		return TOKEN_PREFIX + "." + UUID.randomUUID().toString().replace("-", "") + "." + expiry;
	}

	static synchronized boolean tokenValid(String token) {
		if (token == null || !token.startsWith(TOKEN_PREFIX + ".") || revoked.contains(token)) {
			return false;
		}
		try {
			return Long.parseLong(token.substring(token.lastIndexOf('.') + 1)) > System.currentTimeMillis() / 1000L;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** The posts made so far, newest last. */
	public static synchronized List<String> posts() {
		return new ArrayList<String>(posts);
	}

	private static JSONObject user(String screenName, String name, String gender) throws JSONException {
		long uid = uidOf(screenName);
		return new JSONObject().put("id", uid).put("idstr", String.valueOf(uid))
				.put("screen_name", screenName).put("name", name).put("gender", gender)
				.put("profile_image_url", "").put("avatar_large", "");
	}

	private static String invalidToken(String request) {
		return "{\"error\":\"invalid_access_token\",\"error_code\":21332,\"request\":\"" + request + "\"}";
	}

	/** users/show */
	public static void show(String token, long uid, RequestListener listener) {
		if (!tokenValid(token)) {
			fail(listener, invalidToken("/2/users/show.json"));
			return;
		}
		if (uid != uid()) {
			fail(listener, "{\"error\":\"User does not exists!\",\"error_code\":20003,\"request\":\"/2/users/show.json\"}");
			return;
		}
		try {
			answer(listener, user(name(), name(), gender()).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** friendships/friends: count accounts from cursor, in the order of the setting. */
	public static void friends(String token, long uid, int count, int cursor, RequestListener listener) {
		if (!tokenValid(token)) {
			fail(listener, invalidToken("/2/friendships/friends.json"));
			return;
		}
		try {
			List<JSONObject> all = new ArrayList<JSONObject>();
			String setting = System.getProperty("sdkstub.sinaweibo.friends", "").trim();
			if (uid == uid() && setting.length() > 0) {
				for (String entry : setting.split(",")) {
					String[] f = entry.trim().split(":");
					if (f[0].length() == 0) {
						continue;
					}
					all.add(user(f[0], f.length > 1 ? f[1] : f[0], f.length > 2 ? f[2].trim() : "n"));
				}
			}
			JSONArray users = new JSONArray();
			int start = Math.max(0, cursor);
			for (int i = start; i < all.size() && i < start + Math.max(0, count); i++) {
				users.put(all.get(i));
			}
			int next = start + users.length() < all.size() ? start + users.length() : 0;
			answer(listener, new JSONObject().put("users", users).put("next_cursor", next)
					.put("previous_cursor", 0).put("total_number", all.size()).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** statuses/update, statuses/upload, statuses/upload_url_text */
	public static void post(String token, String status, String picture, RequestListener listener) {
		if (!tokenValid(token)) {
			fail(listener, invalidToken("/2/statuses/update.json"));
			return;
		}
		if (status == null || status.length() == 0) {
			fail(listener, "{\"error\":\"content is null!\",\"error_code\":20008}");
			return;
		}
		String post = status + (picture == null ? "" : " [" + picture + "]");
		long id;
		synchronized (LocalSinaServer.class) {
			posts.add(post);
			id = posts.size();
		}
		Log.d(TAG, "post by " + name() + ": " + post);
		try {
			answer(listener, new JSONObject().put("id", id).put("idstr", String.valueOf(id)).put("text", status)
					.put("user", user(name(), name(), gender())).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** account/end_session */
	public static void logout(String token, RequestListener listener) {
		if (!tokenValid(token)) {
			fail(listener, invalidToken("/2/account/end_session.json"));
			return;
		}
		synchronized (LocalSinaServer.class) {
			revoked.add(token);
		}
		answer(listener, "{\"result\":\"true\"}");
	}

	private static void answer(final RequestListener listener, final String json) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(json);
			}
		});
	}

	private static void fail(final RequestListener listener, final String json) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onWeiboException(new WeiboException(json));
			}
		});
	}
}
