/*
 * Stand-in for the Sina Weibo SDK app registration (com.sina.weibo.sdk.auth.WeiboAuth), which no
 * registry serves: it holds the app key, redirect URL and scope that SsoHandler authorizes for.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

	private final String appKey;
	private final String redirectUrl;
	private final String scope;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getScope() {
		return scope;
	}
}
