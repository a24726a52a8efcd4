/*
 * Relays an emoji chosen in the emoji panel to the view's extraPanelListener, dropping it when no
 * listener is set at that moment.
 */
package com.lanveria.link.ui.chat;

import com.lanveria.link.ui.emoji.EmojiSelectListener;

class ChatExtraEmojiForwarder
    implements EmojiSelectListener {

    private final ChatExtraView chatView;

    ChatExtraEmojiForwarder(ChatExtraView chatview) {
        chatView = chatview;
    }

    @Override
    public void onEmojiSelected(String emojiCode) {
        if (chatView.extraPanelListener != null) {
            chatView.extraPanelListener.onEmojiSelected(emojiCode);
        }
    }
}
