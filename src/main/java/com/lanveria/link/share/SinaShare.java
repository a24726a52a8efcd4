package com.lanveria.link.share;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;
import com.sina.weibo.sdk.openapi.legacy.UsersAPI;

import java.util.List;
import java.util.Properties;

/**
 * 新浪微博分享、登录与好友。App key and redirect URL come from /config/share_config.properties
 * (SINA_APPKEY, SINA_REDIRECT_URL). The token is kept in the SharedPreferences file
 * "sina_weibo_token". Results: 0 success (with a ShareUserInfo or a List of ShareUser where there
 * is data), 1 failure, 2 cancelled.
 */
public class SinaShare extends ShareBase {

	private static final long serialVersionUID = 1L;
	private static final String PREFS_NAME = "sina_weibo_token";
	private static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog,invitation_write";

	String appKey;
	String redirectUrl;
	Oauth2AccessToken accessToken;
	private transient SsoHandler ssoHandler;

	public SinaShare(Activity activity) {
		super(activity);
		Properties props = getConfig();
		appKey = props.getProperty("SINA_APPKEY");
		redirectUrl = props.getProperty("SINA_REDIRECT_URL");
		accessToken = readToken();
	}

	private Oauth2AccessToken readToken() {
		SharedPreferences prefs = mActivity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(prefs.getString("uid", ""));
		token.setToken(prefs.getString("access_token", ""));
		token.setExpiresTime(prefs.getLong("expires_in", 0));
		return token;
	}

	/**
	 * Keeps the token for later sessions; a null token clears it.
	 */
	final void saveToken(Oauth2AccessToken token) {
		SharedPreferences.Editor editor = mActivity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
		if (token == null) {
			editor.clear();
			accessToken = new Oauth2AccessToken();
		} else {
			editor.putString("uid", token.getUid());
			editor.putString("access_token", token.getToken());
			editor.putLong("expires_in", token.getExpiresTime());
			accessToken = token;
		}
		editor.commit();
	}

	private long uid() {
		try {
			return Long.parseLong(accessToken.getUid());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String coordinate(double[] latlon, int index) {
		return latlon == null || latlon.length <= index ? null : String.valueOf(latlon[index]);
	}

	/**
	 * Lists the accounts the user follows: page from 0, pageSize a page. Success carries a List
	 * of ShareUser.
	 */
	@Override
	public void shareByType(int page, int pageSize, ShareListener listener) {
		if (!isSessionValid()) {
			listener.onResult(ShareListener.FAILURE, null);
			return;
		}
		new FriendshipsAPI(accessToken).friends(uid(), pageSize, page * pageSize, true,
				new SinaFriendsListener(listener));
	}

	@Override
	public void authorize(ShareListener listener) {
		ssoHandler = new SsoHandler(mActivity, new WeiboAuth(mActivity, appKey, redirectUrl, SCOPE));
		ssoHandler.authorize(new SinaAuthListener(this, listener));
	}

	/**
	 * Ends the session; the stored token is cleared either way.
	 */
	@Override
	public void logout(ShareListener listener) {
		Oauth2AccessToken token = accessToken;
		saveToken(null);
		if (token == null || !token.isSessionValid()) {
			if (listener != null) {
				listener.onResult(ShareListener.SUCCESS, null);
			}
			return;
		}
		new LogoutAPI(token).logout(new SinaPostListener(listener));
	}

	/**
	 * Success carries a ShareUserInfo.
	 */
	@Override
	public void fetchUserInfo(ShareListener listener) {
		if (!isSessionValid()) {
			listener.onResult(ShareListener.FAILURE, null);
			return;
		}
		new UsersAPI(accessToken).show(uid(), new SinaUserInfoListener(listener));
	}

	@Override
	public boolean isSessionValid() {
		return accessToken != null && accessToken.isSessionValid();
	}

	@Override
	public boolean isAvailable() {
		return !TextUtils.isEmpty(appKey);
	}

	@Override
	public String getAccessToken() {
		return accessToken == null ? null : accessToken.getToken();
	}

	@Override
	public String getOpenId() {
		return accessToken == null ? null : accessToken.getUid();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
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
		if (!isSessionValid()) {
			listener.onResult(ShareListener.FAILURE, null);
			return;
		}
		new StatusesAPI(accessToken).update(text + formatAtNames(nameList),
				coordinate(latlon, 0), coordinate(latlon, 1), new SinaPostListener(listener));
	}

	@Override
	public void publishWithImageUrl(String text, String imageUrl, List nameList, double[] latlon,
			ShareListener listener) {
		if (!isSessionValid()) {
			listener.onResult(ShareListener.FAILURE, null);
			return;
		}
		new StatusesAPI(accessToken).uploadUrlText(text + formatAtNames(nameList), imageUrl, null,
				coordinate(latlon, 0), coordinate(latlon, 1), new SinaPostListener(listener));
	}

	@Override
	public void publishWithImage(String text, Bitmap imageBitmap, List nameList, double[] latlon,
			ShareListener listener) {
		if (!isSessionValid()) {
			listener.onResult(ShareListener.FAILURE, null);
			return;
		}
		new StatusesAPI(accessToken).upload(text + formatAtNames(nameList), imageBitmap,
				coordinate(latlon, 0), coordinate(latlon, 1), new SinaPostListener(listener));
	}
}
