/*
 * A Runnable that DeleteCallback posts through runOnUiThread, so the progress dialog is dismissed
 * on the UI thread.
 */
package com.lanveria.link.ui.friends;

import com.lanveria.link.ui.widget.DialogHelper;

class DismissDialogRunnable implements Runnable{
	final DeleteCallback owner;

	private final DialogHelper dialog;

	DismissDialogRunnable(DeleteCallback deletecallback, DialogHelper dialog) {
		this.owner = deletecallback;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismissProgress();
	}

}
