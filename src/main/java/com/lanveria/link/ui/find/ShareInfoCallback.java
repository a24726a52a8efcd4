/*
 * Stores the invite share data returned by the server in the ActivityStack singleton, where
 * shareToWechat later reads it.
 */
package com.lanveria.link.ui.find;

import android.util.Log;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.ui.manager.ActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

class ShareInfoCallback implements PhpCallback {
	
	final WechatShareFragment host;
	
	ShareInfoCallback(WechatShareFragment host) {
		this.host = host;
	}

	@Override
	public void onResult(final int code, final String result) {
		Log.d("sharelog", "share_info:" + result);
		// Only code 1 is parsed. optString gives an empty string for any missing key, and a JSON
		// error is only printed.
		if (code == 1) {
			try {
				JSONObject obj = new JSONObject(result);
				ActivityStack stack = ActivityStack.getInstance();
				stack.setCdKey(obj.optString("cd-key"));
				stack.setContent(obj.optString("content"));
				stack.setImageUrl(obj.optString("image_url"));
				stack.setImageTinyUrl(obj.optString("image_tiny_url"));
				stack.setShareUrl(obj.optString("share_url"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
