/*
 * Dialog button listener that does nothing when pressed, so choosing its button just closes the
 * dialog and leaves the download as it was.
 */
package com.lanveria.hall.detail;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener{

	final GameDetailClickListener owner;

	CancelDialogListener(GameDetailClickListener gameDetailClickListener) {
		owner = gameDetailClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
