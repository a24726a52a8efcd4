/*
 * Forwards the reset flow's verification-code reply to the UI thread.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.http.HttpResponse2;
import com.lanveria.thread.task.HttpResultCallback;

class ResetVerifyCodeCallback implements HttpResultCallback {
    private final String account;
    final ResetPasswordClickListener parent;

    ResetVerifyCodeCallback(ResetPasswordClickListener parent, String account) {
        super();
        this.parent = parent;
        this.account = account;
    }

    @Override
    public void onResponse(final HttpResponse2 response) {
        // VerifyCodeResultRunnable changes views, so it is run on the UI thread, with the account
        // kept to pick the email or phone message.
        parent.activity.runOnUiThread(new VerifyCodeResultRunnable(this,response,account));
    }
}
