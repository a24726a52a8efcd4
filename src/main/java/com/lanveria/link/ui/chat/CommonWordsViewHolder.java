/*
 * Keeps the text view of one phrase row so that recycled rows skip the lookup.
 */
package com.lanveria.link.ui.chat;

import android.widget.TextView;

class CommonWordsViewHolder {
    final CommonWordsAdapter adapter;

    TextView textView;

    CommonWordsViewHolder(CommonWordsAdapter commonwordsadapter) {
        adapter = commonwordsadapter;
    }
}
