/*
 * Detects a tap on the attached view and hides the soft keyboard when it ends, ignoring drags. A
 * press starts at ACTION_DOWN and is cancelled once the pointer moves more than 15 pixels from its
 * start. On ACTION_UP the keyboard is hidden only if the press is still live.
 */
package com.lanveria.hall.settings;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TapGestureListener implements View.OnTouchListener {

    /**
     * Left unchanged by ACTION_UP; the next ACTION_DOWN sets it again.
     */
    private boolean pressed;
    private float startX;
    private float startY;
    final UserFeedBackThreadActivity activity;

    TapGestureListener(final UserFeedBackThreadActivity activity) {
        this.activity = activity;
    }

    private float distance(float x1, float y1, float x2, float y2) {

        return FloatMath.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            pressed = true;
            startX = event.getX();
            startY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
            if (pressed) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // 隐藏软件盘
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (pressed) {
                // Example: down at (0,0) and a move to (9,12) give distance 15, so it is still a
                // tap; a move to (12,12) gives about 16.97, so the press is dropped.
                if (distance(startX, startY, event.getX(), event.getY()) > 15) {
                    pressed = false;
                }
            }
            break;
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
