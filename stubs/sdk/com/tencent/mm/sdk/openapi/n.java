/*
 * Stand-in for the WeChat SDK send-message request (obfuscated com.tencent.mm.sdk.openapi.n),
 * which no registry serves: acM is the transaction, ajA the message, ajI the scene (0 chat,
 * 1 moments).
 */
package com.tencent.mm.sdk.openapi;

public class n {

	public String acM;
	public WXMediaMessage ajA;
	public int ajI;
}
