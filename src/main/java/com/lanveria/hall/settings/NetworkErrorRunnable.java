/*
 * Shows the network-unavailable alert, then dismisses the loading progress, on the UI thread, when
 * a feedback load returns status -1.
 */
package com.lanveria.hall.settings;

import com.lanveria.hall.R;

class NetworkErrorRunnable implements Runnable {
    final FeedbackLoadCallback callback;

    NetworkErrorRunnable(FeedbackLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadingDialog3.showAlert(callback.activity
                .getString(R.string.network_unavailable));
        callback.activity.loadingDialog3.dismissProgress();
    }
}
