/*
 * Dialog button handler that notifies the bind fragment's listener with code 12 and no data.
 */
package com.lanveria.link.ui.find;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final BindPhoneFragment owner;

	CancelClickListener(BindPhoneFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.notifyListener(12, null);
	}
}
