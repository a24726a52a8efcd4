/*
 * Finishes a logout on the UI thread after LogoutCallback fires. It resets the stored user to a
 * tourist, starts a new login and reopens HomeFragmentActivity with action TS_HALL. It then closes
 * the progress dialog that UserCenterClickListener opened and shows a toast.
 */
package com.lanveria.hall.usercenter;

import android.content.Intent;

import com.lanveria.data.UserInfo;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.manager.LoginManager;

class LogoutResultRunnable implements Runnable {
    final LogoutCallback callback;

    LogoutResultRunnable(LogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        UserCenterFragment fragment = callback.listener.fragment;
        UserInfo.resetToTourist(fragment.activity);
        LoginManager.getInstance(fragment.activity).startLogin(false,null);
        Intent intent = new Intent(fragment.activity,HomeFragmentActivity.class);
        intent.putExtra("action", "TS_HALL");
        fragment.activity.startActivity(intent);

        fragment.progressDialog.dismissProgress();
        fragment.showToast("登出成功");
    }
}
