package com.lanveria.link.ui.widget;

import android.view.View;

class AttentionDialogClickListener implements View.OnClickListener {
	final AttentionDialog dialog;
	
	AttentionDialogClickListener(AttentionDialog dialog) {	
		this.dialog = dialog;
	}

	/**
	 * Views other than the three buttons are ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v == dialog.positiveButton) {
			dialog.onPositive();
		} else if (v == dialog.neutralButton) {
			dialog.onNeutral();
		} else if (v == dialog.cancelButton) {
			dialog.onCancel();
		}
	}
}
