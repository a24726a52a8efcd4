/*
 * Applies login progress updates to UserCenterLoginActivity on the handler's thread, chosen by
 * msg.what. Codes 1 to 4 all close loadingDialog5: 1 only closes it, 2 also shows msg.obj as an
 * alert, and 3 and 4 show msg.obj under the account or password field. Code 5 shows a message and
 * leaves the dialog as it is. Other codes are ignored.
 */
package com.lanveria.hall.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler类定义
 */
class LoginHandler extends Handler {
    final UserCenterLoginActivity activity;

    LoginHandler(UserCenterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.loadingDialog5.dismissProgress();
        } else if (msg.what == 2) {
            // For codes 2 to 5, obj must be a String, or the cast throws ClassCastException.
            String msgC = (String) msg.obj;
            activity.loadingDialog5.dismissProgress();
            activity.loadingDialog5.showAlert(msgC);
        } else if (msg.what == 3) {
            activity.accountError.setVisibility(View.VISIBLE);
            activity.accountError.setText((String) msg.obj);

            activity.loadingDialog5.dismissProgress();
        } else if (msg.what == 4) {
            activity.passwordError.setVisibility(View.VISIBLE);
            activity.passwordError.setText((String) msg.obj);

            activity.loadingDialog5.dismissProgress();
        } else if (msg.what == 5) {
            activity.showMessage((String) msg.obj);
        }
    }
}
