package com.lanveria.link.ui;

import android.os.Bundle;

class UpdateEventHandler implements EventListener {
	final SpiderMainActivity activity; UpdateEventHandler(SpiderMainActivity activity) { this.activity = activity; }

	@Override
	public void onEvent(int event,
                        Object data) {
		switch (event) {
		case 0:
			activity.setBackAnimation();
			// Shows main only when popBackStack returns false.
			if (!activity.popBackStack()) activity.showMain();
			break;
		case 3:
			activity.setForwardAnimation();
            activity.showConversation((Bundle) data);
			break;
		case 16:
			activity.finishOrLaunchGame();
			break;
		case 17:
			activity.setForwardAnimation();
			// The current fragment is pushed before the editor opens; data must be a Bundle.
			activity.pushFragment(activity.currentFragment);
            activity.showTencentWeiboEditor((Bundle) data);
			break;
		}
	}
}
