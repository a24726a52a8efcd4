/*
 * Stand-in for the Tencent Weibo SDK single sign-on helper
 * (com.tencent.weibo.sdk.android.component.sso.AuthHelper), which no registry serves. It stands in
 * for the Tencent Weibo app and reaches no network.
 *
 * Setting (system property): sdkstub.tencentweibo.installed, "false" (default) or "true".
 * auth() answers the listener given to register() on the main looper: when the Tencent Weibo app
 * is "installed" it signs the stand-in account in (onAuthPassed with a token from
 * {@link com.tencent.weibo.sdk.android.network.LocalWeiboServer}); otherwise it calls
 * onWeiBoNotInstalled, so the caller opens its web authorization page.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.network.LocalWeiboServer;

public final class AuthHelper {

	private static OnAuthListener listener;
	private static long appId;

	private AuthHelper() {
	}

	public static void register(Context context, long id, String appSecret, OnAuthListener authListener) {
		appId = id;
		listener = authListener;
	}

	public static void unregister(Context context) {
		listener = null;
	}

	/** Starts authorization; returns false when no listener is registered. */
	public static boolean auth(Context context, String extra) {
		final OnAuthListener target = listener;
		if (target == null) {
			return false;
		}
		final boolean installed = "true".equalsIgnoreCase(System.getProperty("sdkstub.tencentweibo.installed", "false"));
		final String clientId = String.valueOf(appId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!installed) {
					target.onWeiBoNotInstalled();
					return;
				}
				WeiboToken token = new WeiboToken();
				token.accessToken = LocalWeiboServer.issueToken(clientId);
				token.expiresIn = LocalWeiboServer.EXPIRES_IN;
				token.openID = LocalWeiboServer.openId();
				target.onAuthPassed(LocalWeiboServer.name(), token);
			}
		});
		return true;
	}
}
