/*
 * Button listener that only closes the dialog whose button was pressed.
 */
package com.lanveria.common;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

	final DialogHelper owner;
	
	DialogDismissListener(DialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
