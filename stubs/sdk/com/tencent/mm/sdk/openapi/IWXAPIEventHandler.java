/*
 * Stand-in for the WeChat SDK callback interface (com.tencent.mm.sdk.openapi.IWXAPIEventHandler),
 * which no registry serves. The stand-in {@link h} calls onResp when it handles a callback
 * intent.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
