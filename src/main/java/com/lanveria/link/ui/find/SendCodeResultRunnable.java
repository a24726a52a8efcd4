/*
 * Runs on the UI thread after the send-code request. It clears the progress and keyboard, then
 * starts the countdown dialog on code 1, or shows the error otherwise.
 */
package com.lanveria.link.ui.find;

class SendCodeResultRunnable implements Runnable {
	final SendCodeCallback host;
	private final int resultCode;
	private final String resultMessage;

	SendCodeResultRunnable(SendCodeCallback host, int resultCode, String resultMessage) {
		this.host = host;
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	@Override
	public void run() {
		host.host.owner.activity.loadingDialog.dismissProgress();
		host.host.owner.activity.hideKeyboard(host.host.owner.nextButton);
		if (resultCode == 1) {
			// The counter is kept on the fragment so that CountdownDialog can check it when the
			// count ends.
			host.host.owner.timeCounter = new CountdownDialog(this, host.host.owner.activity);
			host.host.owner.timeCounter.show();
		} else {
			host.host.owner.activity.showToast(resultCode, resultMessage);
		}
	}
}
