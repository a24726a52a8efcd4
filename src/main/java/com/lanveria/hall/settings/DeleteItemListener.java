/*
 * Resends a stored message: the row is hidden, its record is deleted from the feedback DAO and
 * from messages, and its content is passed to sendFeedback.
 */
package com.lanveria.hall.settings;

import android.view.View;

import com.lanveria.data.Feedback;

class DeleteItemListener implements OnItemDeleteListener {
    final UserFeedBackThreadActivity activity;

    DeleteItemListener(final UserFeedBackThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDelete(int position, View itemView) {
        itemView.setVisibility(View.GONE);
        // The item is read before remove, since removal shifts every later entry down one index.
        Feedback f1 = (Feedback) activity.messages.get(position);
        activity.feedbackDao.delete((Feedback) activity.messages
                .get(position));
        activity.messages.remove(position);
        activity.sendFeedback(f1.getContent());
    }
}
