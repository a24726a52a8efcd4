/*
 * Closes the login progress dialog and starts authorization on the activity's current
 * shareManager, passing this runnable and loginType to ThirdPartyAuthCallback for the result.
 */
package com.lanveria.hall.usercenter;

class WeiboLogoutResultRunnable implements Runnable {
    final WeiboLogoutCallback callback;
    private final int loginType;

    WeiboLogoutResultRunnable(WeiboLogoutCallback callback, int loginType) {
        this.callback = callback;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        callback.activity.loadingDialog5.dismissProgress();
        callback.activity.shareManager.authorize(new ThirdPartyAuthCallback(this, loginType));
    }
}
