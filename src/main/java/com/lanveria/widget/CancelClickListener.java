/*
 * Click handler for the notice dialog's cancel button: runs the dialog's cancel hook, then
 * dismisses the dialog.
 */
package com.lanveria.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final NoticeTouristDialog dialog;

	CancelClickListener(NoticeTouristDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onNoticeCancel();
		dialog.dismiss();
	}
}
