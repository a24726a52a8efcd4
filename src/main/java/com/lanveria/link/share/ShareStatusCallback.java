/*
 * Reduces a Weibo SDK response to a bare outcome for a ShareListener: code 0 when the body is JSON
 * with "ret" 0, otherwise code 1. The payload is null on every path, so only the outcome reaches
 * the listener.
 */
package com.lanveria.link.share;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShareStatusCallback implements HttpCallback {
	final TencentShare owner;
	private final ShareListener callback;
	ShareStatusCallback(TencentShare share, ShareListener cb) {
		owner=share;
		callback=cb;
	}
	@Override
	public void onResult(Object object) {
		if(object==null) {
			callback.onResult(1, null);
		} else {
			ModelResult result = (ModelResult) object;
			try {
				Object obj=result.getObj();
				if(obj==null) {
					callback.onResult(1, null);
				} else {
					// Body text that is not a JSON object throws here and is reported as code 1 by
					// the catch below.
					JSONObject jobj=new JSONObject(obj.toString());
					int r=jobj.optInt("ret");
					if(r==0) {
						callback.onResult(0, null);
					} else {
						callback.onResult(1, null);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onResult(1, null);
			}
		}
	}
}
