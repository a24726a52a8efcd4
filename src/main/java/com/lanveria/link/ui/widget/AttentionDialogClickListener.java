/*
 * Routes a click to the dialog's primary, secondary or cancel action by comparing the clicked view
 * with its three buttons, and ignores any other view.
 */
package com.lanveria.link.ui.widget;

import android.view.View;

class AttentionDialogClickListener implements View.OnClickListener {
	final AttentionDialog dialog;
	
	AttentionDialogClickListener(AttentionDialog dialog) {	
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (v == dialog.primaryButton) {
			dialog.onPrimaryAction();
		} else if (v == dialog.otherButton) {
			dialog.onSecondaryAction();
		} else if (v == dialog.cancelButton) {
			dialog.onCancel();
		}
	}
}
