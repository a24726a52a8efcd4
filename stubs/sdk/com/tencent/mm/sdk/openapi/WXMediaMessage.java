/*
 * Stand-in for the WeChat SDK message class (com.tencent.mm.sdk.openapi.WXMediaMessage), which
 * no registry serves. It holds what the app fills in.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	/** A WXTextObject, WXImageObject or WXWebpageObject. */
	public Object mediaObject;
	public byte[] thumbData;
	public String title;
	public String description;

	public WXMediaMessage() {
	}

	public WXMediaMessage(Object mediaObject) {
		this.mediaObject = mediaObject;
	}
}
