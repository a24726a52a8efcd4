/*
 * Converts a Weibo SDK HTTP response into one ShareListener call. It gives code 0 with a parsed
 * ShareUserInfo only when the body is JSON, its "ret" is 0 and its "data" parses; every other path
 * gives code 1 with null.
 */
package com.lanveria.link.share;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShareDataCallback implements HttpCallback {
	final TencentShare owner;
	private final ShareListener callback;
	ShareDataCallback(TencentShare share, ShareListener cb) {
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
					JSONObject jobj=new JSONObject(obj.toString());
					// optInt yields 0 when "ret" is absent, so a JSON body without "ret" takes the
					// success branch.
					int r=jobj.optInt("ret");
					if(r==0) {
						ShareUserInfo userInfo=ShareUserInfo.parseTencentUser(jobj.optString("data"));
						if(userInfo==null) {
							callback.onResult(1, null);
						} else {
							// A "data" value that ShareUserInfo cannot parse comes back as null
							// and is reported above as code 1, so code 0 always carries a non-null
							// user.
							callback.onResult(0, userInfo);
						}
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
