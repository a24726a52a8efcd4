/*
 * Enables the reset screen's get-code button only while the field holds a phone number or email
 * address, as judged by PhoneValidator. The background swaps between the blue selector and the
 * disabled drawable to match. Only afterTextChanged acts, so the check runs on the whole text
 * after every edit.
 */
package com.lanveria.hall.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanveria.hall.R;
import com.lanveria.link.util.PhoneValidator;

class ResetPasswordTextWatcher implements TextWatcher {
    final ResetPasswordActivity activity;

    ResetPasswordTextWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String txt = s.toString();
        if (PhoneValidator.isPhoneNumber(txt)
                || PhoneValidator.isEmailAddress(txt)) {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton
                    .setBackgroundResource(R.drawable.button_bg_blue_selector);
        } else {
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton
                    .setBackgroundResource(R.drawable.btn_disable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
