/*
 * Handles the four outcomes of Weibo SSO authorization for a TencentShare, using its activity,
 * callback, app key and redirect URI. A pass that carries a non-empty access token is saved to the
 * SDK's persistent settings and reported as code 0, and failures are reported as code 1. When the
 * client app is missing or too old, TencentAuthActivity is started for result with request code
 * 10, and no result is reported from this listener in those two cases.
 */
package com.lanveria.link.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanveria.link.util.DisplayUtils;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

/**
 * 腾讯微博授权监听器
 */
class WeiboAuthListener implements OnAuthListener {
	final TencentShare owner;
	WeiboAuthListener(TencentShare share) {
		owner=share;
	}
	/**
	 * 授权失败，通知回调失败
	 */
	@Override
	public void onAuthFail(int result, String err) {
		Toast.makeText(owner.mActivity, "授权失败", Toast.LENGTH_SHORT).show();
		// owner.callback may be null; then the failure is shown only as a toast.
		if(owner.callback!=null) {
			owner.callback.onResult(1, null);
		}
	}
	/**
	 * 获取到本地授权信息和当前接入参数信息，accessToken可以用来请求微博API
	 */
	@Override
	public void onAuthPassed(String name, WeiboToken token) {
		Log.d("weibo_auth", "腾讯微博授权成功");
		// 授权成功回写申请到的本地授权信息
		if (token != null && !TextUtils.isEmpty(token.accessToken)) {
			Toast.makeText(owner.mActivity, "授权成功", Toast.LENGTH_SHORT).show();
			Util.saveSharePersistent(owner.mActivity, "ACCESS_TOKEN", token.accessToken);
			Util.saveSharePersistent(owner.mActivity, "EXPIRES_IN", String.valueOf(token.expiresIn));
			Util.saveSharePersistent(owner.mActivity, "OPEN_ID", token.openID);
			Util.saveSharePersistent(owner.mActivity, "REFRESH_TOKEN", "");
			Util.saveSharePersistent(owner.mActivity, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
			// The stored time is in whole seconds: 5,250 ms becomes "5", and the 1000L divisor
			// keeps the arithmetic in long.
			Util.saveSharePersistent(owner.mActivity, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
		
			if(owner.callback!=null) {
				owner.callback.onResult(0, null);
			}
		} else {
			Toast.makeText(owner.mActivity, "授权失败，请重试！", Toast.LENGTH_SHORT).show();
			if(owner.callback!=null) {
				owner.callback.onResult(1, null);
			}
		}
	}

	/**
	 * 未安装腾讯微博,进入授权页面
	 */
	@Override
	public void onWeiBoNotInstalled() {
		Intent intent = new Intent(owner.mActivity,
				TencentAuthActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("APP_KEY", owner.appKey);
		bundle.putString("REDIRECT_URI", owner.redirectUrl);
		// The auth page receives whether the calling activity is full screen, presumably so it can
		// match it.
		bundle.putBoolean("full_screen", DisplayUtils.isFullScreen(owner.mActivity));
		intent.putExtras(bundle);
		owner.mActivity.startActivityForResult(intent, 10);
	}

	/**
	 * 安装的微博版本过低，进入授权页面
	 */
	@Override
	public void onWeiboVersionMisMatch() {
		Intent intent = new Intent(owner.mActivity,
				TencentAuthActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("APP_KEY", owner.appKey);
		bundle.putString("REDIRECT_URI", owner.redirectUrl);
		// Unlike onWeiBoNotInstalled, no "full_screen" extra is set here.
		intent.putExtras(bundle);
		owner.mActivity.startActivityForResult(intent, 10);
	}
}
