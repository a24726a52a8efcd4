/*
 * Dialog click callback that sends every button press, whatever its which value, to the chat
 * fragment's back handling.
 */
package com.lanveria.link.ui.chat;

import android.content.DialogInterface;

class BackDialogListener implements DialogInterface.OnClickListener {
	final ChatFragment chatView;

	BackDialogListener(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		chatView.onBackPressed();
	}
}
