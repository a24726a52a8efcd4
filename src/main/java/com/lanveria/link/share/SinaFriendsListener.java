package com.lanveria.link.share;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.List;

/**
 * Success carries a List of ShareUser. The listener must be non-null.
 */
class SinaFriendsListener implements RequestListener {
	private final ShareListener callback;
	SinaFriendsListener(ShareListener cb) {
		callback=cb;
	}
	@Override
	public void onComplete(String response) {
		List users = ShareUser.parseSinaUsers(response);
		if(users==null) {
			callback.onResult(ShareListener.FAILURE, null);
		} else {
			callback.onResult(ShareListener.SUCCESS, users);
		}
	}
	@Override
	public void onWeiboException(WeiboException e) {
		e.printStackTrace();
		callback.onResult(ShareListener.FAILURE, null);
	}
}
