/*
 * Stand-in for the Sina Weibo SDK request listener (com.sina.weibo.sdk.net.RequestListener),
 * which no registry serves. onComplete gets the JSON reply, onWeiboException an error reply.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
