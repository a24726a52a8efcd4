/*
 * Closes the dialog whose button was clicked, whichever button that was.
 */
package com.lanveria.link.ui.widget;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final DialogHelper helper;
	
	DialogDismissClickListener(DialogHelper helper) {	
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
