/*
 * Hides the soft keyboard when the change-password screen's root view is tapped, by asking the
 * input method service to close input for the window of the clicked view.
 */
package com.lanveria.hall.settings;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏键盘事件监听器
 */
class HideKeyboardListener implements View.OnClickListener {

    final EditPasswordActivity activity;

    /**
     * 构造器
     * @param activity EditPasswordActivity
     */
    HideKeyboardListener(EditPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * 隐藏键盘
     * @param v 接受事件的View
     */
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The clicked view's window token tells the input method which window to close input for;
        // 0 means no extra hide flags.
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }
}
