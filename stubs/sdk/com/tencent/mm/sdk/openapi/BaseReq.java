/*
 * Stand-in for the WeChat SDK request base class (com.tencent.mm.sdk.openapi.BaseReq), which no
 * registry serves. The stand-in WeChat never sends the app a request, so it has no subclass.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	/** The command type of the request. */
	public abstract int getType();
}
