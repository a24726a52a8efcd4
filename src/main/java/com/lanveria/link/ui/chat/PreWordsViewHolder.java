/*
 * Caches a phrase row's TextView so recycled rows skip findViewById.
 */
package com.lanveria.link.ui.chat;

import android.widget.TextView;

class PreWordsViewHolder {
	final PreWordsAdapter adapter;

	TextView tv;

	PreWordsViewHolder(PreWordsAdapter preWordsAdapter) {
		this.adapter = preWordsAdapter;
	}
}
