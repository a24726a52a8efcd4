/*
 * Receives the reply to sending one feedback item and hands it, with that item, to
 * FeedbackSendResultRunnable on the UI thread, where the item's state and the list are updated.
 */
package com.lanveria.hall.settings;

import com.lanveria.data.Feedback;
import com.lanveria.http.HttpResponse2;
import com.lanveria.thread.task.HttpResultCallback;

class FeedbackSendCallback implements HttpResultCallback {

    final UserFeedBackThreadActivity activity;
    /**
     * The item that was sent, kept so the result can update it.
     */
    private final Feedback feedback;

    FeedbackSendCallback(final UserFeedBackThreadActivity activity,
                         final Feedback uperFeed) {
        super();
        this.activity = activity;
        feedback = uperFeed;
    }

    @Override
    public void onResponse(HttpResponse2 result) {
        activity.runOnUiThread(new FeedbackSendResultRunnable(this, result,
                feedback));
    }
}
