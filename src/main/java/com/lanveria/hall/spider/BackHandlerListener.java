/*
 * Lets a fragment's event 0 return to the fragment saved earlier on the find item screen, and
 * closes that screen when nothing was saved.
 */
package com.lanveria.hall.spider;

import com.lanveria.link.ui.EventListener;

class BackHandlerListener implements EventListener {

	final SpiderFindItemActivity itemActivity;

	BackHandlerListener(SpiderFindItemActivity activity) {
		this.itemActivity = activity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 0:
				if (!itemActivity.restoreFragment()) {
					itemActivity.closeActivity();
				}
				break;
			default :
				break;
		}
	}
}
