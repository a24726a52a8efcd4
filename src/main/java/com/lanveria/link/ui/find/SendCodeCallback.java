/*
 * Receives the send-code request result and hands the code and message to SendCodeResultRunnable
 * on the UI thread.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.php.PhpCallback;

class SendCodeCallback implements PhpCallback {
	final SendCodeClickListener host;

	SendCodeCallback(SendCodeClickListener host) {
		this.host = host;
	}

	@Override
	public void onResult(int code, String result) {
		
		host.owner.activity.runOnUiThread(new SendCodeResultRunnable(this, code, result));
	}
}
