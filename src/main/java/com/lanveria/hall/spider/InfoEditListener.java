/*
 * On event 0 from the info editor, reattaches the saved fragment. If nothing was saved, it
 * rebuilds the friend detail from the activity's original intent extras.
 */
package com.lanveria.hall.spider;

import com.lanveria.link.ui.EventListener;

class InfoEditListener implements EventListener {

	final SpiderFriendDetailActivity detailActivity;

	InfoEditListener(SpiderFriendDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 0:
				if (!detailActivity.restoreFragment()) {
					detailActivity.openFriendDetail(
							detailActivity.getIntent().getExtras());
				}
				break;
			default :
				break;
		}
	}
}
