package com.lanveria.link.ui;

import android.os.Bundle;

class DetailEventHandler implements EventListener {
	final SpiderMainActivity activity; DetailEventHandler(SpiderMainActivity activity) { this.activity = activity; }

	@Override
	public void onEvent(int event,
                        Object data) {
		switch (event) {
		case 0:
			activity.setBackAnimation();
            activity.showMain();
			break;
		case 9:
			activity.setForwardAnimation();
			activity.pushFragment(activity.currentFragment);
            activity.showFriendDetail((Bundle) data);
			break;
		// Code 15 ignores data and, after pushing the current fragment, opens own detail with
		// argument 1.
		case 15:
			activity.setForwardAnimation();
			activity.pushFragment(activity.currentFragment);
            activity.showMyDetail(1);
			break;
		}
	}
}
