/*
 * Redraws the user center's account views when the login-success broadcast that UserCenterFragment
 * registers for arrives; the intent contents are ignored.
 */
package com.lanveria.hall.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginSucReceiver extends BroadcastReceiver {
    final UserCenterFragment fragment;

    LoginSucReceiver(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshUserInfo();
    }
}
