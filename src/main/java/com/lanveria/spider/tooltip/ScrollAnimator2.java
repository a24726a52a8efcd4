/*
 * Runnable posted to the chat handler that steps the layout's top padding linearly over 50 ms,
 * rescheduling itself every 15 ms. When the time is up, it sets the exact target padding. If the
 * target is 0, it also shows the keyboard button again. It then posts a scroll of the message list
 * to its last row.
 */
package com.lanveria.spider.tooltip;

import android.view.View;

// Animates the top padding of the chat layout from one value to another
class ScrollAnimator2 implements Runnable
{
    final ChatUI chatUi;
    private long startTime;
    private long deadline;
    private long duration;
    private long interval;
    private int fromPadding;
    private int toPadding;

    public ScrollAnimator2(ChatUI ui, int from, int to)
    {
        chatUi = ui;
        this.duration = 50;
        this.interval = 15;
        this.fromPadding = from;
        this.toPadding = to;
    }

    @Override
    public void run()
    {
        // The clock starts on the first run, not at construction. startTime is never reset, so
        // each instance animates only once.
        if (startTime == 0L)
        {
            startTime = System.currentTimeMillis();
            deadline = startTime + duration;
        }

        long now = System.currentTimeMillis();
        if (now < deadline)
        {
            // Example: going from 0 to -90, at 30 ms elapsed the padding is 0.6 × -90 = -54.
            float delta = ((now - startTime) / (float) duration)
                    * (toPadding - fromPadding);
            int top = (int) (fromPadding + delta);
            chatUi.parentLayout.setPadding(0, top, 0, 0);
            chatUi.mHandler.postDelayed(this, interval);
        }
        else
        {
            chatUi.parentLayout.setPadding(0, toPadding, 0, 0);
            if (toPadding == 0)
            {
                chatUi.keyboardBtn.setVisibility(View.VISIBLE);
                chatUi.sendBtn.setVisibility(View.GONE);

            }
            chatUi.mHandler.post(new ScrollToBottom(this));
        }
    }

    /**
     * Removes any pending rerun, which leaves the padding where the last step set it. The final
     * padding and the scroll to bottom are then not posted.
     */
    public void stop()
    {
        chatUi.mHandler.removeCallbacks(this);
    }
}
