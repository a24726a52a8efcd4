/*
 * Smoothly scrolls the thread list to its last message when notified with direction -3.
 */
package com.lanveria.hall.settings;

import com.lanveria.widget.ItemSelectListener;

class ScrollToLatestListener implements ItemSelectListener {

    final UserFeedBackThreadActivity activity;

    ScrollToLatestListener(final UserFeedBackThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int dir) {
        // The size check keeps the target index from being -1 on an empty list.
        if (dir == -3 && activity.messages.size() > 0) {
            activity.threadList.smoothScrollToPosition(activity.messages
                    .size() - 1);
        }
    }
}
