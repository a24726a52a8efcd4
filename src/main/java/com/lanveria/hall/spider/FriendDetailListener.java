/*
 * Handles events from the friend-detail screen. It opens the info editor on top of the details,
 * opens a conversation, or finishes the activity with the slide_in_from_left and
 * slide_out_from_right pair.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;

import com.lanveria.hall.R;
import com.lanveria.link.ui.EventListener;

class FriendDetailListener implements EventListener {

	final SpiderFriendDetailActivity detailActivity;

	FriendDetailListener(SpiderFriendDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 17:
				detailActivity.setEnterFromRight();
				// Pushing the detail fragment lets InfoEditListener bring it back through
				// restoreFragment instead of rebuilding it.
				detailActivity.pushFragment(detailActivity.currentFragment);
				detailActivity.showInfoEdit((Bundle) obj);
				break;
			case 3:
				detailActivity.setEnterFromRight();
				detailActivity.openConversation((Bundle) obj);
				break;
			case 16:
			// Events 16 and 0 share the same finish path.
			case 0:
				detailActivity.finish();
				detailActivity.overridePendingTransition(
						R.anim.slide_in_from_left, R.anim.slide_out_from_right);
				break;
			default:
				break;
		}
	}
}
