/*
 * Refreshes the thread adapter and jumps the list to its last row without smooth scrolling.
 */
package com.lanveria.hall.settings;

class ScrollToLatestRunnable implements Runnable {
    final FeedbackLoadCallback callback;

    ScrollToLatestRunnable(FeedbackLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Notifying first lets getCount include newly loaded messages, so the last index is
        // current.
        callback.activity.threadAdapter.notifyDataSetChanged();
        callback.activity.threadList.setSelectionFromTop(
                callback.activity.threadList.getCount() - 1, 0);
    }
}
