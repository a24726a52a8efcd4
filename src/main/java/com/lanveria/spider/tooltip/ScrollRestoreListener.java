/*
 * When the chat layout's top padding is negative, starts an animation back to 0 and stores it as
 * the chat's current animator. Any earlier animator still pending is stopped first.
 */
package com.lanveria.spider.tooltip;

class ScrollRestoreListener implements ScrollRestoreCallback
{
    final ChatUI chatUi;

    ScrollRestoreListener(ChatUI chatUi)
    {
        this.chatUi = chatUi;
    }


    @Override
    public void onScrollRestore()
    {
        if (chatUi.parentLayout.getPaddingTop() < 0)
        {
            // Stopping first keeps two animators from writing the padding in turn.
            if (chatUi.chatCallback != null)
            {
                chatUi.chatCallback.stop();
            }
            chatUi.chatCallback = new ScrollAnimator2(chatUi,
                    chatUi.parentLayout.getPaddingTop(), 0);
            chatUi.mHandler.post(chatUi.chatCallback);
        }
    }
}
