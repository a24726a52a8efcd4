/*
 * Hides the soft keyboard as soon as the user starts dragging the list it is attached to.
 */
package com.lanveria.hall.settings;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class HideKeyboardOnScrollListener implements AbsListView.OnScrollListener {
    final UserFeedBackThreadActivity activity;

    HideKeyboardOnScrollListener(final UserFeedBackThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only SCROLL_STATE_TOUCH_SCROLL, the finger-drag state, hides the keyboard; flings and
        // the idle state do nothing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // 得到InputMethodManager的实例
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软件盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Required by the interface; position changes need no action.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }
}
