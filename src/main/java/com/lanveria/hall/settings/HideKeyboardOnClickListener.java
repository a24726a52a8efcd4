/*
 * Hides the soft keyboard whenever the attached view is clicked, using that view's window token.
 */
package com.lanveria.hall.settings;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnClickListener implements View.OnClickListener {

    final UserFeedBackThreadActivity activity;

    HideKeyboardOnClickListener(final UserFeedBackThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 puts no restriction on the hide, so the keyboard goes whether it was shown
        // explicitly or implicitly.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // 隐藏软件盘
    }
}
