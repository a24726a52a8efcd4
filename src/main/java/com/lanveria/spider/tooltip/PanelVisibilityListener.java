/*
 * When the index changes away from 1, hides the emoji panel unless it is already gone. Changes
 * from any other index are ignored.
 */
package com.lanveria.spider.tooltip;

import android.view.View;

class PanelVisibilityListener implements OnIndexChangedListener
{
    final ChatUI chatUi;

    PanelVisibilityListener(ChatUI chatUi)
    {
        this.chatUi = chatUi;
    }

    @Override
    public void onIndexChanged(int oldIndex)
    {
        if (oldIndex == 1)
        {
            if (chatUi.emojiView.getVisibility() != View.GONE)
            {
                chatUi.emojiView.setVisibility(View.GONE);
            }
        }
    }

}
