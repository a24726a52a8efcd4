package com.lanveria.link.ui;

class ExitEventHandler implements EventListener {
	final SpiderMainActivity activity; ExitEventHandler(SpiderMainActivity activity) { this.activity = activity; }

	@Override
	public void onEvent(int event,
                        Object data) {
		switch (event) {
		case 0:
			activity.setBackAnimation();
			// Pops the back stack and shows main only if the pop returns false.
			if (!activity.popBackStack()) activity.showMain();
			break;
		}
	}
}
