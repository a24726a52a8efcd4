package com.lanveria.link.ui;

class ExitCheckHandler implements EventListener {
	final SpiderMainActivity activity; ExitCheckHandler(SpiderMainActivity activity) { this.activity = activity; }

	@Override
	public void onEvent(int event,
                        Object data) {
		switch (event) {
		case 0:
			// No back animation is set here, unlike ExitEventHandler.
			if (!activity.popBackStack()) activity.showMain();
			break;
		}
	}
}
