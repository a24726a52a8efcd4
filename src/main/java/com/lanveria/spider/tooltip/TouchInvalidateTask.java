/*
 * Redraws the touch listener's list view; it is posted with a delay after a rejected drop.
 */
package com.lanveria.spider.tooltip;

class TouchInvalidateTask implements Runnable{
	final HorTouchListener touchListener;

	TouchInvalidateTask(HorTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void run() {
		touchListener.listView.invalidate();
	}
}
