/*
 * Feeds extra panel picks into the input: emojis are inserted, while words are appended and then
 * close the panel.
 */
package com.lanveria.link.ui.chat;

class InputTextListener implements ChatExtraListener {
	final ChatFragment chatView;

	InputTextListener(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public void onEmojiSelected(String name) {
		chatView.editText.insertEmoji(name);
	}

	@Override
	public void onWordSelected(String name) {
		chatView.editText.append(name);
		chatView.extraView.hide();
	}
}
