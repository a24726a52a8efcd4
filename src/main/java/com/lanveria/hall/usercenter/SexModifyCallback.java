/*
 * Logs the result of the gender update request and passes only its status to
 * SexModifyResultRunnable on the UI thread.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.log.Logger;

class SexModifyCallback implements PhpCallback {
    final SexSelectClickListener listener;

    SexModifyCallback(SexSelectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int status, String content) {
        Logger.debug("applog",
                "SexSelectActivity modifyUserInfo status:" + status
                        + "/content:" + content);
        listener.activity.runOnUiThread(new SexModifyResultRunnable(this, status));
    }
}
