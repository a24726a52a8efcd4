/*
 * Countdown dialog shown after a verification code is requested. When the count ends, it submits
 * an empty code to the bind fragment.
 */
package com.lanveria.link.ui.find;

import android.content.Context;

import com.lanveria.link.ui.widget.TimeCounterDialog;

class CountdownDialog extends TimeCounterDialog {
	final SendCodeResultRunnable host;

	CountdownDialog(SendCodeResultRunnable host, Context context) {
		super(context);
		this.host = host;
	}

	@Override
	public void onCountFinished() {
		// Submits only while the fragment still holds a counter.
		if (host.host.host.owner.timeCounter != null)
			host.host.host.owner.submitVerifyCode("");
	}
}
