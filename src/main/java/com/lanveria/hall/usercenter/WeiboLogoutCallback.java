/*
 * Runs after the Weibo sign-out attempt. It logs, ignores status and payload, and continues on the
 * UI thread with a WeiboLogoutResultRunnable carrying the pending loginType.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.link.share.ShareListener;
import com.lanveria.log.Logger;

class WeiboLogoutCallback implements ShareListener {
    final UserCenterLoginActivity activity;
    private final int loginType;

    WeiboLogoutCallback(UserCenterLoginActivity activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public void onResult(int status, Object obj) {
        Logger.debug("applog", "微博登出成功，登陆uc");
        activity.runOnUiThread(new WeiboLogoutResultRunnable(this, loginType));
    }
}
