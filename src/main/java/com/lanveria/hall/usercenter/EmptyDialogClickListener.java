/*
 * Dialog button listener whose click does nothing itself, so any reaction is left to the dialog's
 * own button handling.
 */
package com.lanveria.hall.usercenter;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    
    final PersonInfoActivity activity;

    EmptyDialogClickListener(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
