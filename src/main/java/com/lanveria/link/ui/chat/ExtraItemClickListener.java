/*
 * Item click callback for the pre-words list: the phrase at the clicked position, read from
 * wordsAdapter, is appended through the panel's listener2, and nothing happens when listener2 is
 * null.
 */
package com.lanveria.link.ui.chat;

import android.view.View;
import android.widget.AdapterView;

class ExtraItemClickListener implements AdapterView.OnItemClickListener {
	final ChatExtraFragment panel;

	ExtraItemClickListener(ChatExtraFragment chatExtraFragment) {
		this.panel = chatExtraFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (panel.listener2 != null) {
			panel.listener2.onTextAppended(panel.wordsAdapter
					.getPreWord(position));
		}
	}
}
