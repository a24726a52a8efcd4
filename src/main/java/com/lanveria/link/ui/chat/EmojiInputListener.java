/*
 * Forwards text reported by the emoji input to the chat fragment so it can update its send button.
 */
package com.lanveria.link.ui.chat;

import com.lanveria.link.ui.emoji.EmojiTextListener;

class EmojiInputListener implements EmojiTextListener {
	final ChatFragment chatView;

	EmojiInputListener(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public void onTextReady(CharSequence text) {
		chatView.updateSendButton(text);
	}
}
