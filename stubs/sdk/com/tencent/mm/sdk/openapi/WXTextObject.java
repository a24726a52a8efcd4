/*
 * Stand-in for the WeChat SDK text object (com.tencent.mm.sdk.openapi.WXTextObject), which no
 * registry serves.
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject {

	public String text;
}
