/*
 * Runs on the gallery's thread, scrolls one step in the current direction and restamps
 * lastSwitchTime so the next tick waits a full interval.
 */
package com.lanveria.hall;

class GalleryScrollRunnable implements Runnable {
	final AutoPlayTask task;

	GalleryScrollRunnable(AutoPlayTask task) {
		
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.gallery.scrollByDirection(task.owner.direction);
		task.owner.lastSwitchTime = System.currentTimeMillis();
	}
}
