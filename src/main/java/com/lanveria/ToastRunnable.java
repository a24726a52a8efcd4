/*
 * Runnable that showMessage posts to show a toast on the UI thread when it is called from another
 * thread.
 */
package com.lanveria;

import com.lanveria.widget.ToastUtils;

class ToastRunnable implements Runnable {
	private final String message;
	final LanveriaActivity activity;
	
	ToastRunnable(LanveriaActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		ToastUtils.showAutoToast(message);
	}
}
