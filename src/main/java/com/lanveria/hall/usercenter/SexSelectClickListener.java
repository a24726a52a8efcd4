/*
 * Handles taps on the gender options: manView means 0 and any other clicked view means 1. If the
 * choice matches the current UserInfo sex, the listener only reports that nothing changed.
 * Otherwise it shows a waiting dialog and sends UserApi.modifyUser with the new value, which
 * SexModifyCallback finishes.
 */
package com.lanveria.hall.usercenter;

import android.view.View;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.link.user.UserApi;

class SexSelectClickListener implements View.OnClickListener {
    final SexSelectActivity activity;

    SexSelectClickListener(SexSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.manView) {
            activity.sex = 0;
        } else {
            activity.sex = 1;
        }

        final UserInfo info = UserInfo.getInstance();
        if (info.sex == activity.sex) {
            activity.loadingDialog4.dismissProgress();
            activity.showMessage(activity.getString(R.string.sex_not_changed));
        } else {
            // The request takes this copied value, while SexModifyResultRunnable reads
            // activity.sex again when the reply arrives.
            final int st = activity.sex;
            activity.loadingDialog4.showLoading(activity
                    .getString(R.string.waiting));
            UserApi.modifyUser(activity, info.lastLoginTime, "", "", st, 0, "",
                    "", true, new SexModifyCallback(this));
        }
    }
}
