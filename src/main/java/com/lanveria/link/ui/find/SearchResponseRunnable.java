/*
 * Runs a parsed search reply on the UI thread and updates the fragment according to the reply's
 * "ret" field.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.api.data.UserProfile;

import org.json.JSONObject;

class SearchResponseRunnable implements Runnable {
	final SearchCallback listener;
	private final JSONObject response;

	SearchResponseRunnable(SearchCallback listener, JSONObject response) {
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		listener.clickHandler.fragment.activity.loadingDialog.dismissProgress();
		// A missing "ret" reads as 0, which leaves searchResult unchanged.
		int ret = response.optInt("ret");
		if (ret == 1) {
			listener.clickHandler.fragment.searchResult = UserProfile.fromJson(response);
		}
		// This runs for every ret, so a reply whose ret is not 1 redraws the previous
		// searchResult, or hides the card when there is none. For ret 2, showFriendInfo runs
		// afterwards and its values overwrite the shared card views.
		listener.clickHandler.fragment.showSearchResult();
		if (ret == 2) {
			listener.clickHandler.fragment.showFriendInfo(response);
		}
	}
}
