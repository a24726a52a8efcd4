package com.lanveria.link.share;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Success carries a ShareUserInfo. The listener must be non-null.
 */
class SinaUserInfoListener implements RequestListener {
	private final ShareListener callback;
	SinaUserInfoListener(ShareListener cb) {
		callback=cb;
	}
	@Override
	public void onComplete(String response) {
		ShareUserInfo userInfo = ShareUserInfo.parseSinaUser(response);
		if(userInfo==null) {
			callback.onResult(ShareListener.FAILURE, null);
		} else {
			callback.onResult(ShareListener.SUCCESS, userInfo);
		}
	}
	@Override
	public void onWeiboException(WeiboException e) {
		e.printStackTrace();
		callback.onResult(ShareListener.FAILURE, null);
	}
}
