/*
 * Applies the result of one send on the UI thread: sets the sent item's state, stores it locally
 * when the network failed, puts it into the last slot of messages, then refreshes and scrolls the
 * list.
 */
package com.lanveria.hall.settings;

import android.content.ContentValues;

import com.lanveria.data.Feedback;
import com.lanveria.hall.R;
import com.lanveria.http.HttpResponse2;

class FeedbackSendResultRunnable implements Runnable {
    final FeedbackSendCallback outer;
    private final HttpResponse2 response;
    private final Feedback feedback;

    FeedbackSendResultRunnable(final FeedbackSendCallback outer,
                               final HttpResponse2 result, final Feedback feed) {
        this.outer = outer;
        this.response = result;
        feedback = feed;
    }

    @Override
    public void run() {
        // On status -1 the item gets state 0 and a local row with type 1, whose id it keeps so a
        // resend can delete that row. Otherwise it gets state 1.
        if (response.status == -1) {
            outer.activity.showMessage(outer.activity
                    .getString(R.string.network_unavailable));
            feedback.setState(0);

            ContentValues cv = new ContentValues();
            cv.put("content", feedback.getContent());
            cv.put("date", feedback.getDate());
            cv.put("name", feedback.getName());
            cv.put("state", 0);
            cv.put("type", 1);
            // The insert returns a long row id, narrowed to int for the item's id.
            feedback.setId((int) outer.activity.feedbackDao.insert(cv));
        } else {
            feedback.setState(1);
        }
        // Replaces the last entry of messages instead of appending, so the list length is
        // unchanged.
        outer.activity.messages.set(outer.activity.messages.size() - 1,
                feedback);

        // Notifying before scrolling lets getCount include the updated data.
        outer.activity.threadAdapter.notifyDataSetChanged();
        outer.activity.threadList.setSelectionFromTop(
                outer.activity.threadList.getCount(), 0);
    }
}
