package com.lanveria.link.ui;

/**
 * Handles only code 0, going back to main; all other codes are ignored.
 */
class BackEventHandler implements EventListener {
	final SpiderMainActivity activity; BackEventHandler(SpiderMainActivity activity) { this.activity = activity; }

	@Override
	public void onEvent(int event, Object data) {
		switch (event) {
		case 0:
			activity.setBackAnimation();
            activity.showMain();
			break;
		}
	}
}
