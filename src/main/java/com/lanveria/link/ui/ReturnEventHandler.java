package com.lanveria.link.ui;

class ReturnEventHandler implements EventListener {
	final SpiderMainActivity activity; ReturnEventHandler(SpiderMainActivity activity) { this.activity = activity; }

	@Override
	public void onEvent(int event,
                        Object data) {
		switch (event) {
		case 0:
			activity.setBackAnimation();
			// Falls back to main only when there is nothing to pop.
			if (!activity.popBackStack()) activity.showMain();
			break;
		case 16:
			activity.finishOrLaunchGame();
			break;
		// Code 17 only sets the forward animation; nothing is shown here.
		case 17:
			activity.setForwardAnimation();
			break;
		}
	}
}
