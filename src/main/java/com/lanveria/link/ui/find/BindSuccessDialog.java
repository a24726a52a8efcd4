package com.lanveria.link.ui.find;

import android.content.Context;

import com.lanveria.link.ui.widget.BindRightDialog;

class BindSuccessDialog extends BindRightDialog {
	final VerifyResultRunnable host;

	BindSuccessDialog(VerifyResultRunnable host, Context context) {
		super(context);
		this.host = host;
	}

	@Override
	protected void dismissByAction() {
		super.dismissByAction();
		// After the base dismiss, reports the bound phone to the verify fragment's
		// listener.
		host.host.host.host.notifyListener(4, host.host.host.host.phone);
	}
}
