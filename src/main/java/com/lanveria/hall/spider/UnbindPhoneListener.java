/*
 * On event 0, goes back to the fragment saved before unbinding, or to contacts when none was
 * saved. On event 12, it closes the activity.
 */
package com.lanveria.hall.spider;

import com.lanveria.link.ui.EventListener;

class UnbindPhoneListener implements EventListener {

	final SpiderFindItemActivity itemActivity;

	UnbindPhoneListener(SpiderFindItemActivity activity) {
		this.itemActivity = activity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 0:
				itemActivity.setEnterFromLeft();
				if (!itemActivity.restoreFragment()) {
					// Fallback when the pop gives nothing, so the user still lands on the contact
					// list.
					itemActivity.showContact();
				}
				break;
			case 12:
				itemActivity.closeActivity();
				break;
			default :
				break;
		}
	}
}
