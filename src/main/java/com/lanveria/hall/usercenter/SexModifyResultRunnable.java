/*
 * Applies a finished gender update on the UI thread. The loading dialog is hidden first; status 1
 * counts as success and any other status shows a save failure. On success the chosen sex is copied
 * to both UserInfo singletons and the check marks are switched. The user is then saved to the
 * database and the screen is closed with onBackPressed.
 */
package com.lanveria.hall.usercenter;

import android.view.View;

import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;

class SexModifyResultRunnable implements Runnable {
    final SexModifyCallback callback;
    private final int status;

    SexModifyResultRunnable(SexModifyCallback callback, int status) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        callback.listener.activity.loadingDialog4.hideProgress();
        if (status == 1) {
            callback.listener.activity.showMessage(callback.listener.activity
                    .getString(R.string.saved));

            UserInfo info = UserInfo.getInstance();
            info.sex = callback.listener.activity.sex;
            com.lanveria.link.user.UserInfo.getInstance().setGender(
                    callback.listener.activity.sex);
            // Sex 1 shows womenCheck and hides manCheck; any other value does the opposite,
            // matching the 0 and 1 that SexSelectClickListener assigns.
            if(callback.listener.activity.sex == 1){
                callback.listener.activity.manCheck.setVisibility(View.GONE);
                callback.listener.activity.womenCheck.setVisibility(View.VISIBLE);
            }else{
                callback.listener.activity.manCheck.setVisibility(View.VISIBLE);
                callback.listener.activity.womenCheck.setVisibility(View.GONE);
            }

            // Saved after info.sex is set, so the stored user holds the new value.
            DbHelper.getInstance().saveUser(info);
            callback.listener.activity.onBackPressed();
        } else {
            callback.listener.activity.showMessage(callback.listener.activity
                    .getString(R.string.error_save_fail));
        }
    }
}
