/*
 * Stand-in for the Sina Weibo SDK status API (com.sina.weibo.sdk.openapi.legacy.StatusesAPI),
 * which no registry serves. Posts go to LocalSinaServer; no network is reached. lat and lon are
 * accepted and not kept.
 */
package com.sina.weibo.sdk.openapi.legacy;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.LocalSinaServer;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {

	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** Posts text. */
	public void update(String content, String lat, String lon, RequestListener listener) {
		LocalSinaServer.post(token.getToken(), content, null, listener);
	}

	/** Posts text with a picture. */
	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		String picture = bitmap == null ? null : "picture " + bitmap.getWidth() + "x" + bitmap.getHeight();
		LocalSinaServer.post(token.getToken(), content, picture, listener);
	}

	/** Posts text with the picture at a URL. */
	public void uploadUrlText(String status, String imageUrl, String picId, String lat, String lon,
			RequestListener listener) {
		LocalSinaServer.post(token.getToken(), status, imageUrl, listener);
	}
}
