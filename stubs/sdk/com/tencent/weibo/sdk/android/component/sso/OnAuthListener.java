/*
 * Stand-in for the Tencent Weibo SDK authorization listener
 * (com.tencent.weibo.sdk.android.component.sso.OnAuthListener), which no registry serves.
 * The stand-in AuthHelper answers through it.
 */
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {

	void onAuthFail(int result, String err);

	void onAuthPassed(String name, WeiboToken token);

	void onWeiBoNotInstalled();

	void onWeiboVersionMisMatch();
}
