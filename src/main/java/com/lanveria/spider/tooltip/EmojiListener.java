/*
 * Forwards each emoji picked in the emoji panel to the chat input field, which inserts it by its
 * code.
 */
package com.lanveria.spider.tooltip;

import com.lanveria.link.ui.emoji.EmojiSelectListener;

class EmojiListener implements EmojiSelectListener
{
    final ChatUI chatUi;

    EmojiListener(ChatUI chatUi)
    {
        this.chatUi = chatUi;
    }

    @Override
    public void onEmojiSelected(String code)
    {
        chatUi.inputEditText.insertEmoji(code);
    }

}
