package com.lanveria.link.ui;

import android.os.Bundle;

class ShareEventHandler implements EventListener {
	final SpiderMainActivity activity; ShareEventHandler(SpiderMainActivity activity) { this.activity = activity; }

	@Override
	public void onEvent(int event,
                        Object data) {
		switch (event) {
		case 0:
			activity.setBackAnimation();
            activity.showMain();
			break;
		case 22:
			activity.setForwardAnimation();
			// Code 22 pushes the current fragment before sharing; data must be a Bundle.
			activity.pushFragment(activity.currentFragment);
            activity.showWeiboFriend((Bundle) data);
			break;
		}
	}
}
