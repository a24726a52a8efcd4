/*
 * Routes the bind-phone screen's events. Event 14 moves on to the verify-code screen with the
 * Bundle the fragment sent, and event 12 finishes the activity.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;

import com.lanveria.link.ui.EventListener;

class BindPhoneListener implements EventListener {

	final SpiderFindItemActivity itemActivity;

	BindPhoneListener(SpiderFindItemActivity findActivity) {
		this.itemActivity = findActivity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 14:
				// Runs before showBindVerify, which reads enterAnim and exitAnim when it builds
				// its transaction.
				itemActivity.setEnterFromRight();
				itemActivity.showBindVerify((Bundle) obj);
				break;
			case 12:
				itemActivity.closeActivity();
				break;
			default :
				break;
		}
	}
}
