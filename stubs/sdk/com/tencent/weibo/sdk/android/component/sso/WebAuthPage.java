/*
 * Stand-in for the Tencent Weibo OAuth2 web authorization page
 * (https://open.t.qq.com/cgi-bin/oauth2/authorize, response_type=token), which cannot be reached
 * here. approve() answers what the page redirects to once the user approves: the redirect URI
 * with a fragment holding access_token, expires_in, openid, openkey, refresh_token, name and nick.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.net.Uri;

import com.tencent.weibo.sdk.android.network.LocalWeiboServer;

public final class WebAuthPage {

	private WebAuthPage() {
	}

	public static String approve(String clientId, String redirectUri) {
		String token = LocalWeiboServer.issueToken(clientId);
		return (redirectUri == null ? "" : redirectUri)
				+ "#access_token=" + Uri.encode(token)
				+ "&expires_in=" + LocalWeiboServer.EXPIRES_IN
				+ "&openid=" + Uri.encode(LocalWeiboServer.openId())
				+ "&openkey=" + Uri.encode(LocalWeiboServer.openId().substring(0, 8))
				+ "&refresh_token="
				+ "&name=" + Uri.encode(LocalWeiboServer.name())
				+ "&nick=" + Uri.encode(LocalWeiboServer.nick());
	}
}
