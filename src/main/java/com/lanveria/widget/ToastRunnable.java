/*
 * Runnable posted to the main looper that shows a toast with the stored text and duration.
 */
package com.lanveria.widget;

class ToastRunnable implements Runnable {
	private final String message;

	private final int duration;

	ToastRunnable(String message, int duration) {
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		ToastUtils.showToast(message, duration);
	}
}
