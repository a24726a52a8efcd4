/*
 * Hides the soft keyboard when the user center's root view is tapped, using the tapped view's
 * window token, so a tap outside an input field dismisses it.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏虚拟键盘的点击事件监听器
 */
class HideKeyboardClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    HideKeyboardClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
    }

}
