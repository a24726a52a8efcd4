/*
 * Runnable, posted to the UI thread, that writes an online or offline label into the task's
 * TextView. It needs a non-null status, which onFinished checks.
 */
package com.lanveria.thread.task;

class StatusTextUpdater implements Runnable{
	

	final OnlineStatusTask owner;
	StatusTextUpdater(OnlineStatusTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.status.isOnline()) {
			owner.textView.setText("(在线)");
		} else {
			owner.textView.setText("(离线)");
		}
	}
}
