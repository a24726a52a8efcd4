package com.lanveria.manager;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm on the offline notice: logs in again with the stored account.
 */
class OfflineConfirmListener implements DialogInterface.OnClickListener {
	private final Context context;

	OfflineConfirmListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginManager.getInstance(context).startLogin(true, null);
	}
}
