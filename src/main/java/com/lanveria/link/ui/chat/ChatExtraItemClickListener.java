/*
 * Handles a tap on a preset-word row by turning the position into text through
 * predWordsAdapter.getWord and passing it to extraPanelListener.onWordSelected; the tap is ignored
 * when no listener is set.
 */
package com.lanveria.link.ui.chat;

import android.view.View;
import android.widget.AdapterView;

class ChatExtraItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    private final ChatExtraView chatView;

    ChatExtraItemClickListener(ChatExtraView chatview) {
        chatView = chatview;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (chatView.extraPanelListener != null) {
            chatView.extraPanelListener.onWordSelected(
                chatView.predWordsAdapter.getWord(i));
        }
    }
}
