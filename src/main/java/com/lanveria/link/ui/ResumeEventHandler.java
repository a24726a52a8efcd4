package com.lanveria.link.ui;

import android.os.Bundle;

/**
 * Code 0 returns to main. Code 4 shows contacts without setting an animation, and code 9 pushes
 * the current fragment before showing detail.
 */
class ResumeEventHandler implements EventListener {
	final SpiderMainActivity activity; ResumeEventHandler(SpiderMainActivity activity) { this.activity = activity; }

	@Override
	public void onEvent(int event,
                        Object data) {
		switch (event) {
		case 0:
			activity.setBackAnimation();
            activity.showMain();
			break;
		case 3:
			activity.setForwardAnimation();
            activity.showConversation((Bundle) data);
			break;
		case 4:
            activity.showContact();
			break;
		case 9:
			activity.setForwardAnimation();
            activity.pushFragment(activity.currentFragment);
            activity.showFriendDetail((Bundle) data);
			break;
		}
	}
}
