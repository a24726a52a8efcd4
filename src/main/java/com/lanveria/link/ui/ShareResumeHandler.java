package com.lanveria.link.ui;

import android.os.Bundle;

/**
 * Same codes and actions as ShareEventHandler: 0 returns to main, 22 pushes the current fragment
 * and shares.
 */
class ShareResumeHandler implements EventListener {
	final SpiderMainActivity activity; ShareResumeHandler(SpiderMainActivity activity) { this.activity = activity; }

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
			activity.pushFragment(activity.currentFragment);
            activity.showWeiboFriend((Bundle) data);
			break;
		}
	}
}
