/*
 * On finger release, toggles the emoji panel closed if it is currently showing; every other action
 * is ignored.
 */
package com.lanveria.spider.tooltip;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class PanelDismissTouchListener implements OnTouchListener
{
    final ChatUI chatUi;

    PanelDismissTouchListener(ChatUI chatUi)
    {
        this.chatUi = chatUi;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (chatUi.emojiView.getVisibility() == View.VISIBLE)
            {
                chatUi.emojiView.toggle();
            }
        }
        // Returning false leaves the event unconsumed, so the touched view and its parents still
        // handle it normally.
        return false;
    }

}
