/*
 * Handles the known-friends screen's events: switch to contacts, open a friend's detail with this
 * screen saved for the return, open a conversation, or close the activity.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;

import com.lanveria.link.ui.EventListener;

class KnowerFriendListener implements EventListener {

	final SpiderFindItemActivity itemActivity;

	KnowerFriendListener(SpiderFindItemActivity activity) {
		this.itemActivity = activity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 4:
				itemActivity.showContact();
				break;
			case 9:
				itemActivity.setEnterFromRight();
				// Saved before openFriendDetail so that a later restoreFragment can reattach this
				// fragment.
				itemActivity.pushFragment(itemActivity.currentFragment);
				itemActivity.openFriendDetail((Bundle) obj);
				break;
			case 3:
				itemActivity.setEnterFromRight();
				itemActivity.openConversation((Bundle) obj);
				break;
			case 0:
				itemActivity.closeActivity();
				break;
			default :
				break;
		}
	}
}
