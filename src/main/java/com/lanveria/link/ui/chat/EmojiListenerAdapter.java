/*
 * Turns an emoji pick from the extra panel into a text insertion on the panel's listener2; the
 * pick is dropped when no listener is set.
 */
package com.lanveria.link.ui.chat;

import com.lanveria.link.ui.emoji.EmojiSelectListener;

class EmojiListenerAdapter implements EmojiSelectListener {
	final ChatExtraFragment panel;

	EmojiListenerAdapter(ChatExtraFragment chatExtraFragment) {
		this.panel = chatExtraFragment;
	}

	@Override
	public void onEmojiSelected(String key) {
		if (panel.listener2 != null) {
			panel.listener2.onTextInserted(key);
		}
	}
}
