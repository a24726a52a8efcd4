package com.lanveria.link.share;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Reports only success (0) or failure (1), with no data. The listener is optional.
 */
class SinaPostListener implements RequestListener {
	private final ShareListener callback;
	SinaPostListener(ShareListener cb) {
		callback=cb;
	}
	@Override
	public void onComplete(String response) {
		if(callback!=null) {
			callback.onResult(ShareListener.SUCCESS, null);
		}
	}
	@Override
	public void onWeiboException(WeiboException e) {
		e.printStackTrace();
		if(callback!=null) {
			callback.onResult(ShareListener.FAILURE, null);
		}
	}
}
