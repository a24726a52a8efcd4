/*
 * Routes the verify-code screen's events. Event 13 goes back to binding a phone, using obj's
 * string form as the number, and event 4 goes on to the contact list.
 */
package com.lanveria.hall.spider;

import com.lanveria.link.ui.EventListener;

class BindVerifyListener implements EventListener {

	final SpiderFindItemActivity itemActivity;

	BindVerifyListener(SpiderFindItemActivity activity) {
		this.itemActivity = activity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 13:
				// A null obj makes event 13 do nothing, so the screen stays as it is.
				if (null != obj) {
					itemActivity.setEnterFromLeft();
					itemActivity.showBindPhone(obj.toString());
				}
				break;
			case 4:
				itemActivity.setEnterFromRight();
				itemActivity.showContact();
				break;
			default :
				break;
		}
	}
}
