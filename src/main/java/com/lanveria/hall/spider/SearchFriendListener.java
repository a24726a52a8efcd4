/*
 * Handles the search screen's events. Event 0 closes the find item activity, and event 3 opens a
 * conversation from the Bundle in obj.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;

import com.lanveria.link.ui.EventListener;

class SearchFriendListener implements EventListener {

	final SpiderFindItemActivity itemActivity;

	SearchFriendListener(SpiderFindItemActivity activity) {
		this.itemActivity = activity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 0 :
				itemActivity.closeActivity();
				break;
			case 3 :
				itemActivity.openConversation((Bundle) obj);
				break;
			default :
				break;
		}
	}
}
