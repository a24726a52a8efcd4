/*
 * Handles a Weibo SDK response the same way ShareFeedCallback does. Users parsed from the full
 * body go out with code 0 when "ret" is 0, and code 1 with null covers a missing response or body,
 * a nonzero "ret" or unparsable JSON.
 */
package com.lanveria.link.share;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ShareFeedRetryCallback implements HttpCallback {
	final TencentShare owner;
	private final ShareListener callback;
	ShareFeedRetryCallback(TencentShare share, ShareListener cb) {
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
					// A body that lacks "ret" reads as 0 here and therefore counts as success.
					int r=jobj.optInt("ret");
					if(r==0) {
						List<ShareUser> users=ShareUser.parseTencentUsers(obj.toString());
						callback.onResult(0, users);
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
