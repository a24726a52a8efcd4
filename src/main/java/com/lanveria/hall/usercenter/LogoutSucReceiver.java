/*
 * Forwards the logout-success broadcast to UserCenterFragment.handleLogout. The fragment registers
 * this receiver in onResume and unregisters it in onStop.
 */
package com.lanveria.hall.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用户退出陆登成功的广播
 */
class LogoutSucReceiver extends BroadcastReceiver {
    final UserCenterFragment fragment;

    LogoutSucReceiver(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.handleLogout();
    }
}
