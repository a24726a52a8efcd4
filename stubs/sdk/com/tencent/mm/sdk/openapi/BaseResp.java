/*
 * Stand-in for the WeChat SDK response class (com.tencent.mm.sdk.openapi.BaseResp), which no
 * registry serves. The stand-in {@link h} builds one from the callback intent that the stand-in
 * WeChat sends to the app's WXEntryActivity. errCode: 0 success, -2 cancelled, -4 denied.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	public int errCode;
	public String errStr;
	public String transaction;
	int type;

	/** The command type this response answers (2 for a message sent to WeChat). */
	public int getType() {
		return type;
	}
}
