/*
 * Stores the cd-key, share text and image URLs from the invite-URL reply in the ActivityStack
 * singleton. TencentWeiboClickListener later reads the content and image URL from there when it
 * publishes.
 */
package com.lanveria.link.ui.find;

import android.util.Log;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.ui.manager.ActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

class TencentShareInfoCallback implements PhpCallback {
	final TencentWeiboShareFragment fragment;

	TencentShareInfoCallback(TencentWeiboShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int result, String content) {
		Log.d("devlog", "share_info:" + content);
		// Only result 1 is parsed; any other result leaves ActivityStack as it was.
		if (result == 1) {
			try {
				JSONObject json = new JSONObject(content);
				ActivityStack stack = ActivityStack.getInstance();
				// optString returns "" for a missing key, so an absent field overwrites the stored
				// value with an empty string.
				stack.setCdKey(json.optString("cd-key"));
				stack.setShareContent(json.optString("content"));
				stack.setShareImageUrl(json.optString("image_url"));
				stack.setShareTinyImageUrl(json.optString("image_tiny_url"));
			} catch (JSONException e) {
				// If the reply fails to parse, the stack trace is printed and the stored values
				// stay as they were.
				e.printStackTrace();
			}
		}
	}

}
