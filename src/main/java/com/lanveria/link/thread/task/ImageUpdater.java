/*
 * Runnable that shows a task's loaded bitmap in its ImageView if one is set, then notifies its
 * callback if one is set.
 */
package com.lanveria.link.thread.task;

class ImageUpdater implements Runnable {

	final BitmapLoadTask task;
	
	ImageUpdater(BitmapLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.imageView != null) {
			task.imageView.setImageBitmap(task.mBitmap);
			// Only positive ids are treated as a background resource; zero or below leaves the
			// background as it is.
			if (task.backgroundResId > 0) {
				task.imageView.setBackgroundResource(task.backgroundResId);
			}
		}
		if (task.callback != null) {
			task.callback.onBitmapLoaded(task.mBitmap);
		}
	}
}
