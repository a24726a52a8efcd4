/*
 * Receives text from the extra panel, either to insert or to append.
 */
package com.lanveria.link.ui.chat;

public interface PhraseListener {
	void onTextInserted(String text);
	void onTextAppended(String text);
}
