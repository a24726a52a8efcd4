package com.lanveria.link.ui.emoji;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every change of the edit text, typed or inserted, to the view's listener.
 */
class EmojiEditWatcher implements TextWatcher {
	final EmojiEditView editView;

	EmojiEditWatcher(EmojiEditView editView) {
		this.editView = editView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Changes are dropped while no listener is set.
		if (editView.listener != null) {
			editView.listener.onTextReady(s);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
