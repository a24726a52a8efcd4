/*
 * Receives the bind-by-code result and posts VerifyResultRunnable with its code and message to the
 * UI thread.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.php.PhpCallback;

class VerifyCallback implements PhpCallback {
	final VerifyConfirmClickListener host;

	VerifyCallback(VerifyConfirmClickListener host) {
		this.host = host;
	}

	@Override
	public void onResult(int code, String result) {
		
		host.host.activity.runOnUiThread(new VerifyResultRunnable(this, code, result));
	}
}
