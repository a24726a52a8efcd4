/*
 * Handles events from the contact-friends screen. Depending on the event, the find item activity
 * switches to phone binding, phone unbinding, a conversation or nearby people, or it closes.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;

import com.lanveria.hall.R;
import com.lanveria.link.ui.EventListener;

class ContactListener implements EventListener {

	final SpiderFindItemActivity itemActivity;

	ContactListener(SpiderFindItemActivity activity) {
		this.itemActivity = activity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 13:
				// Assigns the animation resources directly, so showBindPhone uses push_bottom_in
				// and hold instead of whatever a setter would choose.
				itemActivity.enterAnim = R.anim.push_bottom_in;
				itemActivity.exitAnim = R.anim.hold;
				itemActivity.showBindPhone(null);
				break;
			case 11:
				itemActivity.setEnterFromRight();
				if (null != obj) {
					// The contact fragment is pushed before showUnbindPhone detaches it, so
					// UnbindPhoneListener can restore it on event 0. A null obj skips both steps.
					itemActivity.pushFragment(itemActivity.currentFragment);
					itemActivity.showUnbindPhone(obj.toString());
				}
				break;
			case 3:
				itemActivity.openConversation((Bundle) obj);
				break;
			case 5:
				itemActivity.showNearFriend();
				break;
			case 0:
				itemActivity.closeActivity();
				break;
			default :
				break;
		}
	}
}
