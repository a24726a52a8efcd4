/*
 * Receives the server result of a user info change, logs the status and content, and passes the
 * status to a ModifyResultRunnable through runOnUiThread, so all view changes happen on the UI
 * thread.
 */
package com.lanveria.link.ui.infoeditable;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.util.Logger;

class ModifyUserInfoCallback implements PhpCallback {
    final InfoEditFragment activity;

    ModifyUserInfoCallback(InfoEditFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String content) {
        Logger.debug("tomk", "SexSelectActivity modifyUserInfo status:" + status + "/content:" + content);
        activity.activity.runOnUiThread(new ModifyResultRunnable(this, status));
    }
}
