/*
 * Runs UserApi.requestLogin on a new thread with no coordinates; UserApi.login uses it once the
 * location preference is off, and the callback is invoked from this thread.
 */
package com.lanveria.link.user;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class LoginThread extends Thread {
    private final Context context;
    private final UserInfo linkUser;
    private final PhpCallback listener;

    LoginThread(Context context, UserInfo linkUser, PhpCallback listener) {
        this.context = context;
        this.linkUser = linkUser;
        this.listener = listener;
    }

    @Override
    public void run() {
        UserApi.requestLogin(context, linkUser, null, listener);
    }
}
