/*
 * Bridges the reset-password HTTP reply to the UI thread by wrapping the response in a
 * ResetPasswordResultRunnable, which touches the activity's views there.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.http.HttpResponse2;
import com.lanveria.thread.task.HttpResultCallback;

class ResetPasswordCallback implements HttpResultCallback {
    final ResetPasswordActivity activity;

    ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse2 result) {
        activity.runOnUiThread(new ResetPasswordResultRunnable(this, result));
    }
}
