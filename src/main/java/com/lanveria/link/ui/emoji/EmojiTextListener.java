package com.lanveria.link.ui.emoji;

/**
 * Callback taking a CharSequence through onTextReady; EmojiEditView holds one.
 */
public interface EmojiTextListener {
	
	public void onTextReady(CharSequence text);

}
