/*
 * Updates the reset-password screen's get-code button on each countdown tick, reaching the
 * activity through the chain VerifyCodeResultRunnable, ResetVerifyCodeCallback,
 * ResetPasswordClickListener.
 */
package com.lanveria.hall.usercenter;

import android.os.Handler;
import android.os.Message;

import com.lanveria.hall.R;

class CountdownHandler extends Handler {
    final VerifyCodeResultRunnable parent;
    CountdownHandler(VerifyCodeResultRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is the seconds left: while it is positive the button stays disabled and reads,
        // for example, 45 followed by the wait text; at zero or below it is re-enabled with the
        // blue selector and the get-code label.
        if (msg.what > 0) {
            parent.parent.parent.activity.getCodeButton.setEnabled(false);
            parent.parent.parent.activity.getCodeButton.setBackgroundResource(R.drawable.btn_disable);
            parent.parent.parent.activity.getCodeButton.setText(String.valueOf(msg.what)
                    + parent.parent.parent.activity.getText(R.string.user_input_verify_wait));
        } else {
            parent.parent.parent.activity.getCodeButton.setEnabled(true);
            parent.parent.parent.activity.getCodeButton.setBackgroundResource(R.drawable.button_bg_blue_selector);
            parent.parent.parent.activity.getCodeButton.setText(parent.parent.parent.activity
                    .getString(R.string.user_input_get_verify));
        }
    }
}
