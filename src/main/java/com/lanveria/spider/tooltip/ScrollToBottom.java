/*
 * Selects the last row of the chat message list after a padding animation ends. With an empty
 * list, the index passed is -1.
 */
package com.lanveria.spider.tooltip;

class ScrollToBottom implements Runnable
{
    final ScrollAnimator2 animator;

    ScrollToBottom(ScrollAnimator2 animator)
    {
        this.animator = animator;
    }

    @Override
    public void run()
    {
        animator.chatUi.messageListView.setSelection(animator.chatUi.messageListView.getCount() - 1);
    }
    
}
