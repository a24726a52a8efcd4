/*
 * Receives the logout result from LoginManager and, ignoring code and data, hands the follow-up to
 * LogoutResultRunnable on the UI thread.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.api.ResultCallback;

class LogoutCallback implements ResultCallback {
    final UserCenterClickListener listener;

    LogoutCallback(UserCenterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int code, Object data) {
        listener.fragment.activity.runOnUiThread(new LogoutResultRunnable(this));
    }
}
