/*
 * Carries a login request with coordinates onto its own thread: run() hands the stored context,
 * user, location pair and callback to UserApi.requestLogin, so the blocking POST and the callback
 * both run on this thread.
 */
package com.lanveria.link.user;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class LocationLoginThread extends Thread {
    private final double[] locations;
    private final Context context;
    private final UserInfo linkUser;
    private final PhpCallback listener;

    LocationLoginThread(Context context, UserInfo linkUser, double[] locations, PhpCallback listener) {
        this.context = context;
        this.linkUser = linkUser;
        this.locations = locations;
        this.listener = listener;
    }

    @Override
    public void run() {
        UserApi.requestLogin(context, linkUser, locations, listener);
    }
}
