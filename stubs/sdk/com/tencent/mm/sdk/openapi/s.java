/*
 * Stand-in for the WeChat SDK API factory (obfuscated com.tencent.mm.sdk.openapi.s), which no
 * registry serves.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class s {

	private s() {
	}

	/** Creates the API object for an app id. */
	public static h e(Context context, String appId, boolean checkSignature) {
		return new h(context, appId, checkSignature);
	}
}
