package com.lanveria.link.ui.emoji;

/**
 * Callback that receives the name of an emoji tapped in the picker.
 */
public interface EmojiSelectListener {

	public void onEmojiSelected(String emojiName);
}
