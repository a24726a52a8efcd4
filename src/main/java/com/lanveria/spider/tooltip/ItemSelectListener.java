/*
 * When the selected position changes, rebinds the chat to the first group held by the manager,
 * then hides both the emoji panel and the soft keyboard.
 */
package com.lanveria.spider.tooltip;

import android.view.View;

class ItemSelectListener implements OnPositionChangedListener
{
    final ChatUI chatUi;

    ItemSelectListener(ChatUI chatUi)
    {
        this.chatUi = chatUi;
    }

    @Override
    public void onPositionChanged(int position)
    {
        chatUi.bindSession((TooltipGroup) TooltipManager.getInstance().getGroups().get(0));
        chatUi.emojiView.setVisibility(View.GONE);
        chatUi.emojiView.hideKeyboard(chatUi.emojiView);
    }

}
