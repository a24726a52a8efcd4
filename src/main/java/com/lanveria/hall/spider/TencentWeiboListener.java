/*
 * On event 22, saves the Tencent share fragment and opens the Weibo friend list with the Bundle
 * from obj. On event 0, it closes the activity.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;

import com.lanveria.link.ui.EventListener;

class TencentWeiboListener implements EventListener {

	final SpiderFindItemActivity itemActivity;

	TencentWeiboListener(SpiderFindItemActivity activity) {
		this.itemActivity = activity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 22:
				itemActivity.setEnterFromRight();
				// Pushed so that BackHandlerListener on the friend list can reattach this share
				// screen.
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
