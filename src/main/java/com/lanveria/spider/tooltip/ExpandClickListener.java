/*
 * Switches the chat input from voice-record mode to text mode. The edit area and send button
 * appear, while the record view and keyboard button are hidden. The layout's top padding then
 * slides from 0 to minus 45 dp.
 */
package com.lanveria.spider.tooltip;

import android.view.View;
import android.view.View.OnClickListener;

class ExpandClickListener implements OnClickListener
{
    final ChatUI chatUi;

    ExpandClickListener(ChatUI chatUi)
    {
        this.chatUi = chatUi;
    }

    @Override
    public void onClick(View v)
    {
        chatUi.editArea.setVisibility(View.VISIBLE);
        chatUi.recordView.setVisibility(View.GONE);
        chatUi.keyboardBtn.setVisibility(View.GONE);
        chatUi.sendBtn.setVisibility(View.VISIBLE);
        chatUi.mHandler.post(new ScrollAnimator2(chatUi, 0,
                -DensityUtil.dip2px(chatUi.getContext(), 45)));
        
    }

}
