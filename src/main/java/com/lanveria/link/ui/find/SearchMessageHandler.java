/*
 * Turns SearchCallback's failure codes into toasts on the handler's thread, after closing the
 * progress dialog opened by SearchButtonListener.
 */
package com.lanveria.link.ui.find;

import android.os.Handler;
import android.os.Message;

import com.lanveria.link.StringResourceIds;

class SearchMessageHandler extends Handler {
	final SearchFriendFragment fragment;

	SearchMessageHandler(SearchFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog closes for every code, including codes that have no toast below.
		fragment.activity.loadingDialog.dismissProgress();
		if (msg.what == 5) {
			fragment.showToast(fragment.activity.getString(StringResourceIds.network_unavailable));
		} else if (msg.what == 4) {
			// Codes 4, 3 and 2 all show the same server-failure message; code 2 also arrives when
			// the reply JSON fails to parse.
			fragment.showToast(fragment.activity.getString(StringResourceIds.user_feed_back_server_fail));
		} else if (msg.what == 3) {
			fragment.showToast(fragment.activity.getString(StringResourceIds.user_feed_back_server_fail));
		} else if (msg.what == 2) {
			fragment.showToast(fragment.activity.getString(StringResourceIds.user_feed_back_server_fail));
		} else if (msg.what == 6) {
			// Code 6 shows the no-result message; any other code only closes the dialog.
			fragment.showToast(fragment.activity.getString(StringResourceIds.not_result_for_search));
		}
	}
}
