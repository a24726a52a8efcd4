/*
 * Maps chat-fragment events onto SpiderConversationActivity. Event 0 goes through onBackPressed
 * and so to backToHome, event 9 opens a friend's details from a Bundle, and event 15 opens
 * personal info.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;

import com.lanveria.link.ui.EventListener;

class ConversationListener implements EventListener {

	final SpiderConversationActivity activity;

	ConversationListener(SpiderConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 0 :
				activity.onBackPressed();
				break;
			case 9 :
				activity.openFriendDetail((Bundle) obj);
				break;
			case 15 :
				activity.openPersonInfo();
				break;
			default :
				break;
		}
	}
}
