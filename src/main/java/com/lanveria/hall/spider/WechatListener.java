/*
 * Closes the find item activity when the Wechat share fragment raises event 0 and ignores every
 * other event.
 */
package com.lanveria.hall.spider;

import com.lanveria.link.ui.EventListener;

class WechatListener implements EventListener {

	final SpiderFindItemActivity itemActivity;

	WechatListener(SpiderFindItemActivity activity) {
		this.itemActivity = activity;
	}

	@Override
	public void onEvent(int event, Object obj) {
		switch (event) {
			case 0 :
				itemActivity.closeActivity();
				break;
			default :
				break;
		}
	}
}
