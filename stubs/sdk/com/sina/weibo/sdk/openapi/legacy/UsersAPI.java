/*
 * Stand-in for the Sina Weibo SDK user API (com.sina.weibo.sdk.openapi.legacy.UsersAPI), which
 * no registry serves. The profile comes from LocalSinaServer; no network is reached.
 */
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.LocalSinaServer;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

	private final Oauth2AccessToken token;

	public UsersAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** Answers {screen_name, name, avatar_large, gender, idstr}. */
	public void show(long uid, RequestListener listener) {
		LocalSinaServer.show(token.getToken(), uid, listener);
	}
}
