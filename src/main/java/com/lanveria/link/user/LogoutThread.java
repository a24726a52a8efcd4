/*
 * Runs UserApi.requestLogout on a new thread and reads the user's level as game id and its user id
 * when run() starts, not when the thread is built.
 */
package com.lanveria.link.user;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class LogoutThread extends Thread {
    private final Context context;
    private final UserInfo linkUser;
    private final PhpCallback listener;

    LogoutThread(Context context, UserInfo linkUser, PhpCallback listener) {
        this.context = context;
        this.linkUser = linkUser;
        this.listener = listener;
    }

    @Override
    public void run() {
        UserApi.requestLogout(context, linkUser.getLevel(), linkUser.getUserId(), listener);
    }
}
