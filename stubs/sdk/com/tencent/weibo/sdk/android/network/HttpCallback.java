/*
 * Stand-in for the Tencent Weibo SDK request callback
 * (com.tencent.weibo.sdk.android.network.HttpCallback), which no registry serves. The stand-in
 * API classes answer with a ModelResult, or null when the request cannot be made.
 */
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

	void onResult(Object object);
}
