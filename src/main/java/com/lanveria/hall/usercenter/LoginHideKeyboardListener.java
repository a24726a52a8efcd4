/*
 * Hides the soft keyboard for the login screen when the attached view is clicked, passing that
 * view's window token and flags 0 to InputMethodManager.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LoginHideKeyboardListener implements View.OnClickListener {
    final UserCenterLoginActivity activity;

    LoginHideKeyboardListener(UserCenterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
    }

}
