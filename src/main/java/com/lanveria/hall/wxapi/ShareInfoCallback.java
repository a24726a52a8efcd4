/*
 * Stores the share data for the WeChat screen. On status 1 the content is parsed as JSON and five
 * strings are copied into the ActivityStack singleton, where WXEntryActivity.shareWithScene reads
 * them.
 */
package com.lanveria.hall.wxapi;

import android.util.Log;

import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.php.PhpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShareInfoCallback implements PhpCallback{
    
    final WXEntryActivity activity;

    ShareInfoCallback(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int status, String content) {
		Log.d("devlog", "share_info:" + content);
		if (status == 1) {
			JSONObject json;
			try {
				json = new JSONObject(content);
				ActivityStack s = ActivityStack.getInstance();
				// optString returns an empty string for a missing key, so an absent share_url
				// makes shareWithScene share an image instead of a web page.
				s.setCdKey(json.optString("cd-key"));
				s.setContent(json
						.optString("content"));
				s.setImageUrl(json
						.optString("image_url"));
				s.setImageTinyUrl(json
						.optString("image_tiny_url"));
				s.setShareUrl(json
                        .optString("share_url"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
