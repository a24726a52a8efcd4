/*
 * Clicks call sendFeedback with null content, unlike the resend path, which passes the stored
 * message text.
 */
package com.lanveria.hall.settings;

import android.view.View;

class ClearInputOnClickListener implements View.OnClickListener {
    final UserFeedBackThreadActivity activity;

    ClearInputOnClickListener(final UserFeedBackThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendFeedback(null);
    }
}
