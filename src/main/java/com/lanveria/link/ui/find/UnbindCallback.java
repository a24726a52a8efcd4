/*
 * Receives the unbind request result and posts UnbindResultRunnable with its code and message to
 * the UI thread.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.php.PhpCallback;

class UnbindCallback implements PhpCallback {
	final UnbindDialog unbindDialog;

	UnbindCallback(UnbindDialog unbindDialog) {
		this.unbindDialog = unbindDialog;
	}

	@Override
	public void onResult(int code, String result) {
		unbindDialog.host.activity.runOnUiThread(new UnbindResultRunnable(this, code, result));
	}
}
