/*
 * Stand-in for the Sina Weibo SDK friendship API
 * (com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI), which no registry serves. The accounts
 * followed come from LocalSinaServer; no network is reached.
 */
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.LocalSinaServer;
import com.sina.weibo.sdk.net.RequestListener;

public class FriendshipsAPI {

	private final Oauth2AccessToken token;

	public FriendshipsAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** Answers {users[{screen_name, name, profile_image_url, gender, idstr}], next_cursor, total_number}. */
	public void friends(long uid, int count, int cursor, boolean trimStatus, RequestListener listener) {
		LocalSinaServer.friends(token.getToken(), uid, count, cursor, listener);
	}
}
