/*
 * Clickable text span whose click opens the friend's info from the chat fragment.
 */
package com.lanveria.link.ui.chat;

import android.text.style.ClickableSpan;
import android.view.View;

class LinkSpan extends ClickableSpan {
	final ChatFragment chatView;

	LinkSpan(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public void onClick(View widget) {
		chatView.openFriendInfo();
	}
}
