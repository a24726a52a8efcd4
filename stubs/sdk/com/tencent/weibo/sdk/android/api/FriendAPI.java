/*
 * Stand-in for the Tencent Weibo SDK friend API (com.tencent.weibo.sdk.android.api.FriendAPI),
 * which no registry serves. The accounts followed come from LocalWeiboServer; no network is
 * reached.
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.tencent.weibo.sdk.android.network.LocalWeiboServer;

public class FriendAPI {

	private final AccountModel account;

	public FriendAPI(AccountModel account) {
		this.account = account;
	}

	/** Answers {ret, data{info[{name, nick, head, sex, openid}]}}, reqnum accounts from startIndex. */
	public void friendIDolList(Context context, String format, int reqnum, int startIndex,
			int install, HttpCallback callback) {
		LocalWeiboServer.answer(callback,
				LocalWeiboServer.idolList(account.getAccessToken(), reqnum, startIndex));
	}
}
