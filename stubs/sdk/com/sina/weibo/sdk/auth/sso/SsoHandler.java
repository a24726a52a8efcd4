/*
 * Stand-in for the Sina Weibo SDK single sign-on handler
 * (com.sina.weibo.sdk.auth.sso.SsoHandler), which no registry serves. It stands in for the Weibo
 * app and its web authorization page and reaches no network.
 *
 * Setting (system property): sdkstub.sinaweibo.auth, "ok" (default), "cancel" or "fail": how the
 * user answers. authorize() answers the listener on the main looper: onComplete with a token for
 * the stand-in account (see LocalSinaServer), onCancel, or onWeiboException.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.LocalSinaServer;

public class SsoHandler {

	private final WeiboAuth weiboAuth;

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
		this.weiboAuth = weiboAuth;
	}

	public void authorize(final WeiboAuthListener listener) {
		final String answer = System.getProperty("sdkstub.sinaweibo.auth", "ok").trim();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if ("cancel".equalsIgnoreCase(answer)) {
					listener.onCancel();
				} else if ("fail".equalsIgnoreCase(answer)) {
					listener.onWeiboException(new WeiboException("{\"error\":\"access_denied\",\"error_code\":21330}"));
				} else {
					Bundle values = new Bundle();
					values.putString("uid", String.valueOf(LocalSinaServer.uid()));
					values.putString("access_token", LocalSinaServer.issueToken(weiboAuth.getAppKey()));
					values.putString("expires_in", String.valueOf(LocalSinaServer.EXPIRES_IN));
					listener.onComplete(values);
				}
			}
		});
	}

	/**
	 * Takes the result of the Weibo app's authorization activity. The stand-in answers authorize()
	 * directly and starts no activity, so there is never a result to take.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
