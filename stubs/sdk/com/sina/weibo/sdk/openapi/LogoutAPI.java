/*
 * Stand-in for the Sina Weibo SDK logout API (com.sina.weibo.sdk.openapi.LogoutAPI), which no
 * registry serves. It ends the session at LocalSinaServer; no network is reached.
 */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.LocalSinaServer;
import com.sina.weibo.sdk.net.RequestListener;

public class LogoutAPI {

	private final Oauth2AccessToken token;

	public LogoutAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** Answers {"result":"true"}. */
	public void logout(RequestListener listener) {
		LocalSinaServer.logout(token.getToken(), listener);
	}
}
