/*
 * Click handler for ResetPasswordActivity that dismisses the soft keyboard when the clicked view
 * is tapped.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements View.OnClickListener {
    final ResetPasswordActivity activity;
    HideKeyboardListener(ResetPasswordActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        InputMethodManager _imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The clicked view's window token picks the window whose input is hidden; 0 adds no hide
        // flags.
        _imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
