/*
 * On each touch-down on the attached view, calls the activity's collapseArea.
 */
package com.lanveria.hall.settings;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final UserFeedBackThreadActivity activity;

    HideKeyboardOnTouchListener(final UserFeedBackThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.collapseArea();

        }
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false;
    }
}
