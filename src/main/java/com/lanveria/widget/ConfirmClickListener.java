/*
 * Click handler for the notice dialog's confirm button: opens the login screen, then dismisses the
 * dialog.
 */
package com.lanveria.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	ConfirmClickListener(NoticeTouristDialog dialog) {
		this.dialog = dialog;
	}

	final NoticeTouristDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.startLoginActivity();
		dialog.dismiss();
	}
}
