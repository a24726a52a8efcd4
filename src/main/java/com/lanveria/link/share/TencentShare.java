package com.lanveria.link.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.weibo.sdk.android.api.FriendAPI;
import com.tencent.weibo.sdk.android.api.UserAPI;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;

import java.util.List;
import java.util.Properties;

/**
 * 腾讯微博分享、登录与好友。App key, secret and redirect URL come from the SDK settings
 * (Util.getConfig(): APP_KEY, APP_KEY_SEC, REDIRECT_URI); the authorization is kept through
 * Util.saveSharePersistent by WeiboAuthListener. Results: 0 success (with a ShareUserInfo or a
 * List of ShareUser where there is data), 1 failure, 2 cancelled.
 */
public class TencentShare extends ShareBase {

	private static final long serialVersionUID = 1L;
	/** Request code of TencentAuthActivity, started by WeiboAuthListener. */
	static final int REQUEST_AUTH = 10;

	/** The listener of the authorization in progress; may be null. */
	ShareListener callback;
	String appKey;
	String appSecret;
	String redirectUrl;

	public TencentShare(Activity activity) {
		super(activity);
		Properties props = Util.getConfig();
		appKey = props.getProperty("APP_KEY");
		appSecret = props.getProperty("APP_KEY_SEC");
		redirectUrl = props.getProperty("REDIRECT_URI");
	}

	private AccountModel account() {
		return new AccountModel(getAccessToken());
	}

	private static double coordinate(double[] latlon, int index) {
		return latlon == null || latlon.length <= index ? 0 : latlon[index];
	}

	/**
	 * Lists the accounts the user follows: page from 0, pageSize a page. Success carries a List
	 * of ShareUser.
	 */
	@Override
	public void shareByType(int page, int pageSize, ShareListener listener) {
		new FriendAPI(account()).friendIDolList(mActivity, "json", pageSize, page * pageSize, 0,
				new ShareFeedCallback(this, listener));
	}

	/**
	 * Authorizes through the Tencent Weibo app, or through TencentAuthActivity when the app is not
	 * installed; WeiboAuthListener reports to the listener.
	 */
	@Override
	public void authorize(ShareListener listener) {
		callback = listener;
		long appId = 0;
		try {
			appId = Long.parseLong(appKey);
		} catch (NumberFormatException e) {
			appId = 0;
		}
		AuthHelper.register(mActivity, appId, appSecret, new WeiboAuthListener(this));
		AuthHelper.auth(mActivity, "");
	}

	/**
	 * Authorizes with no one to report to.
	 */
	public void authorize() {
		authorize(null);
	}

	/**
	 * Forgets the stored authorization.
	 */
	@Override
	public void logout(ShareListener listener) {
		Util.clearSharePersistent(mActivity);
		if (listener != null) {
			listener.onResult(ShareListener.SUCCESS, null);
		}
	}

	/**
	 * Success carries a ShareUserInfo.
	 */
	@Override
	public void fetchUserInfo(ShareListener listener) {
		new UserAPI(account()).getUserInfo(mActivity, "json", new ShareDataCallback(this, listener));
	}

	/**
	 * A stored token whose time (AUTHORIZETIME + EXPIRES_IN, in seconds) has not passed.
	 */
	@Override
	public boolean isSessionValid() {
		if (TextUtils.isEmpty(getAccessToken())) {
			return false;
		}
		try {
			long authorizeTime = Long.parseLong(Util.getSharePersistent(mActivity, "AUTHORIZETIME"));
			long expiresIn = Long.parseLong(Util.getSharePersistent(mActivity, "EXPIRES_IN"));
			return authorizeTime + expiresIn > System.currentTimeMillis() / 1000L;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public boolean isAvailable() {
		return !TextUtils.isEmpty(appKey);
	}

	@Override
	public String getAccessToken() {
		return Util.getSharePersistent(mActivity, "ACCESS_TOKEN");
	}

	@Override
	public String getOpenId() {
		return Util.getSharePersistent(mActivity, "OPEN_ID");
	}

	/**
	 * Takes the answer of TencentAuthActivity (request code 10) and hands it to
	 * WeiboAuthListener, as the Tencent Weibo app's answer is.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_AUTH) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null) {
			WeiboToken token = new WeiboToken();
			token.accessToken = data.getStringExtra(TencentAuthActivity.ACCESS_TOKEN);
			token.expiresIn = data.getLongExtra(TencentAuthActivity.EXPIRES_IN, 0);
			token.openID = data.getStringExtra(TencentAuthActivity.OPEN_ID);
			new WeiboAuthListener(this).onAuthPassed(data.getStringExtra(TencentAuthActivity.NAME), token);
		} else if (callback != null) {
			callback.onResult(ShareListener.CANCEL, null);
		}
	}

	/**
	 * A Weibo post is text with at most a picture, so there is no link to post: reports failure.
	 */
	@Override
	public void shareLink(int type, int scene, ShareListener listener) {
		listener.onResult(ShareListener.FAILURE, null);
	}

	@Override
	public void publishText(String text, List nameList, double[] latlon, ShareListener listener) {
		new WeiboAPI(account()).addWeibo(mActivity, text + formatAtNames(nameList), "json",
				coordinate(latlon, 1), coordinate(latlon, 0), new ShareStatusCallback(this, listener));
	}

	@Override
	public void publishWithImageUrl(String text, String imageUrl, List nameList, double[] latlon,
			ShareListener listener) {
		new WeiboAPI(account()).addPicUrl(mActivity, text + formatAtNames(nameList), "json",
				coordinate(latlon, 1), coordinate(latlon, 0), imageUrl,
				new ShareStatusSecondCallback(this, listener));
	}

	@Override
	public void publishWithImage(String text, Bitmap imageBitmap, List nameList, double[] latlon,
			ShareListener listener) {
		new WeiboAPI(account()).addPic(mActivity, text + formatAtNames(nameList), "json",
				coordinate(latlon, 1), coordinate(latlon, 0), imageBitmap,
				new ShareStatusRetryCallback(this, listener));
	}
}
