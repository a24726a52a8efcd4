package com.lanveria.link.share;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 新浪微博授权监听器. Saves the token, then reports 0; cancel is 2 and failure 1. The listener is
 * optional.
 */
class SinaAuthListener implements WeiboAuthListener {
	final SinaShare owner;
	private final ShareListener callback;
	SinaAuthListener(SinaShare share, ShareListener cb) {
		owner=share;
		callback=cb;
	}
	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		if (token.isSessionValid()) {
			Log.d("weibo_auth", "新浪微博授权成功");
			owner.saveToken(token);
			Toast.makeText(owner.mActivity, "授权成功", Toast.LENGTH_SHORT).show();
			if(callback!=null) {
				callback.onResult(ShareListener.SUCCESS, null);
			}
		} else {
			Toast.makeText(owner.mActivity, "授权失败，请重试！", Toast.LENGTH_SHORT).show();
			if(callback!=null) {
				callback.onResult(ShareListener.FAILURE, null);
			}
		}
	}
	@Override
	public void onCancel() {
		if(callback!=null) {
			callback.onResult(ShareListener.CANCEL, null);
		}
	}
	@Override
	public void onWeiboException(WeiboException e) {
		Log.e("weibo_auth", "新浪微博授权失败: " + e.getMessage());
		Toast.makeText(owner.mActivity, "授权失败", Toast.LENGTH_SHORT).show();
		if(callback!=null) {
			callback.onResult(ShareListener.FAILURE, null);
		}
	}
}
