/*
 * Stand-in for the Tencent Weibo SDK user API (com.tencent.weibo.sdk.android.api.UserAPI), which
 * no registry serves. The signed-in account's profile comes from LocalWeiboServer; no network is
 * reached.
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.tencent.weibo.sdk.android.network.LocalWeiboServer;

public class UserAPI {

	private final AccountModel account;

	public UserAPI(AccountModel account) {
		this.account = account;
	}

	/** Answers {ret, data{nick, openid, name, sex, head}}. */
	public void getUserInfo(Context context, String format, HttpCallback callback) {
		LocalWeiboServer.answer(callback, LocalWeiboServer.userInfo(account.getAccessToken()));
	}
}
