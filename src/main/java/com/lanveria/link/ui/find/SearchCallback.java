/*
 * Routes the raw search reply. Parsed JSON goes to the UI thread through SearchResponseRunnable,
 * and every other outcome becomes a message code for the fragment's handler.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.php.PhpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SearchCallback implements PhpCallback {
	final SearchButtonListener clickHandler;

	SearchCallback(SearchButtonListener clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public void onResult(int result, String content) {
		if (result == 1) {
			try {
				JSONObject json = new JSONObject(content);
				clickHandler.fragment.activity.runOnUiThread(new SearchResponseRunnable(this, json));
			} catch (JSONException e) {
				e.printStackTrace();
				// A body that is not valid JSON is reported as code 2, which the handler shows as
				// a server failure.
				result = 2;
			}
		}
		if (result != 1) {
			clickHandler.fragment.mHandler.sendEmptyMessage(result);
		}

	}
}
