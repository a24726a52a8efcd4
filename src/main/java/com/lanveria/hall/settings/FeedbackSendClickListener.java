/*
 * Clicks on the attached view call the activity's toggleArea and do nothing else.
 */
package com.lanveria.hall.settings;

import android.view.View;

class FeedbackSendClickListener implements View.OnClickListener {
    final UserFeedBackThreadActivity activity;

    FeedbackSendClickListener(final UserFeedBackThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleArea();
    }
}
