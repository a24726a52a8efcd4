/*
 * View click callback that opens the friend's info from the chat fragment, for any view clicked.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

class ClickListener implements View.OnClickListener {
	final ChatFragment chatView;

	ClickListener(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public void onClick(View v) {
		chatView.openFriendInfo();
	}
}
