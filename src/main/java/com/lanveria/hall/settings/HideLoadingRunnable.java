/*
 * Dismisses the activity's loading progress on the UI thread; FeedbackLoadCallback posts it after
 * each load body, parsed or not.
 */
package com.lanveria.hall.settings;

class HideLoadingRunnable implements Runnable {
    final FeedbackLoadCallback callback;

    HideLoadingRunnable(FeedbackLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadingDialog3.dismissProgress();
    }
}
