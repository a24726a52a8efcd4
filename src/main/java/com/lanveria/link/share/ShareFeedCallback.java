/*
 * Converts a Weibo SDK response into a ShareListener result that carries a user list. A JSON body
 * whose "ret" is 0 gives code 0. A null response or body, a nonzero "ret" or a JSON error gives
 * code 1 with null.
 */
package com.lanveria.link.share;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ShareFeedCallback implements HttpCallback {
	final TencentShare owner;
	private final ShareListener callback;
	ShareFeedCallback(TencentShare share, ShareListener cb) {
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
					int r=jobj.optInt("ret");
					if(r==0) {
						// The whole body string is passed to parseTencentUsers, not just "data".
						// Its list goes to the listener unchecked, with no null test as in
						// ShareDataCallback.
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
