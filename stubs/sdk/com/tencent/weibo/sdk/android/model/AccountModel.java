/*
 * Stand-in for the Tencent Weibo SDK account (com.tencent.weibo.sdk.android.model.AccountModel),
 * which no registry serves: the access token the API classes send.
 */
package com.tencent.weibo.sdk.android.model;

public class AccountModel {

	private final String accessToken;

	public AccountModel(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
