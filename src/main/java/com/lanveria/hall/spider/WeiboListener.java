/*
 * On event 22, saves the Weibo share fragment and shows the Weibo friend list built from obj's
 * Bundle. On event 0, it closes the activity.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;

import com.lanveria.link.ui.EventListener;

class WeiboListener implements EventListener {

	final SpiderFindItemActivity itemActivity;

	WeiboListener(SpiderFindItemActivity activity) {
		this.itemActivity = activity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 22:
				itemActivity.setEnterFromRight();
				// Saved first so that event 0 on the friend list can reattach this share fragment
				// through restoreFragment.
				itemActivity.pushFragment(itemActivity.currentFragment);
				itemActivity.showWeiboFriend((Bundle) obj);
				break;
			case 0:
				itemActivity.closeActivity();
				break;
			default :
				break;
		}
	}
}
