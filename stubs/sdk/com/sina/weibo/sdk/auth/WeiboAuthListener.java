/*
 * Stand-in for the Sina Weibo SDK authorization listener
 * (com.sina.weibo.sdk.auth.WeiboAuthListener), which no registry serves.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	/** values holds uid, access_token and expires_in (seconds). */
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
