/*
 * Runnable that passes a task's loaded bitmap to that task's callback.
 */
package com.lanveria.link.thread.task;

class ImageCallbackRunner implements Runnable {
	final BitmapLoadTask task;

	ImageCallbackRunner(BitmapLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onBitmapLoaded(task.mBitmap);
	}
}
