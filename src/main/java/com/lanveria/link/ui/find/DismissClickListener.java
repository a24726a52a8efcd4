/*
 * Dialog button handler bound to the bind fragment. Its click takes no action of its own.
 */
package com.lanveria.link.ui.find;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final BindPhoneFragment owner;

	DismissClickListener(BindPhoneFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
