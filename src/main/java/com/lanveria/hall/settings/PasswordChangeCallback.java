/*
 * Receives the HTTP result of a password change request and hands it to the UI thread as a
 * PasswordChangeResultTask. It carries the UserInfo and the new password through, so the task can
 * store the new password only once the server accepts it.
 */
package com.lanveria.hall.settings;

import com.lanveria.data.UserInfo;
import com.lanveria.http.HttpResponse2;
import com.lanveria.thread.task.HttpResultCallback;

class PasswordChangeCallback implements HttpResultCallback{

    final SavePasswordListener listener;

    private final String newPassword;

    private final UserInfo userInfo;

    PasswordChangeCallback(SavePasswordListener listener,
                           UserInfo userInfo,
                           String newPassword) {
        this.listener = listener;
        this.userInfo = userInfo;
        this.newPassword = newPassword;
    }

    @Override
    public void onResponse(HttpResponse2 httpResponse) {
        // PasswordChangeResultTask updates views and the dialog, and runOnUiThread runs it on the
        // UI thread: at once if already there, otherwise by posting it.
        listener.activity.runOnUiThread(new PasswordChangeResultTask(
                this, httpResponse, this.userInfo, this.newPassword));
    }
}
