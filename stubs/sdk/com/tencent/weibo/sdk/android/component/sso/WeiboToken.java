/*
 * Stand-in for the Tencent Weibo SDK token (com.tencent.weibo.sdk.android.component.sso.WeiboToken),
 * which no registry serves. expiresIn is in seconds.
 */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {

	public String accessToken;
	public long expiresIn;
	public String openID;
}
