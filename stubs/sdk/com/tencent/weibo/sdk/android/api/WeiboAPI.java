/*
 * Stand-in for the Tencent Weibo SDK post API (com.tencent.weibo.sdk.android.api.WeiboAPI), which
 * no registry serves. Posts go to LocalWeiboServer; no network is reached. The reply reaches the
 * HttpCallback as a ModelResult. Longitude and latitude are accepted and not kept.
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.tencent.weibo.sdk.android.network.LocalWeiboServer;

public class WeiboAPI {

	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	/** Posts text. */
	public void addWeibo(Context context, String content, String format, double longitude,
			double latitude, HttpCallback callback) {
		LocalWeiboServer.answer(callback, LocalWeiboServer.addPost(account.getAccessToken(), content, null));
	}

	/** Posts text with a picture. */
	public void addPic(Context context, String content, String format, double longitude,
			double latitude, Bitmap pic, HttpCallback callback) {
		String picture = pic == null ? null : "picture " + pic.getWidth() + "x" + pic.getHeight();
		LocalWeiboServer.answer(callback, LocalWeiboServer.addPost(account.getAccessToken(), content, picture));
	}

	/** Posts text with the picture at a URL. */
	public void addPicUrl(Context context, String content, String format, double longitude,
			double latitude, String picUrl, HttpCallback callback) {
		LocalWeiboServer.answer(callback, LocalWeiboServer.addPost(account.getAccessToken(), content, picUrl));
	}
}
