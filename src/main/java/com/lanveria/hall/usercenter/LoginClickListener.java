/*
 * Dispatches every click on the login screen by comparing the clicked view with fields of
 * UserCenterLoginActivity. Clicks are dropped while CountdownHelper reports throttling, and the
 * keyboard is hidden before any branch runs. The account button validates and logs in. The Sina
 * and QQ buttons install a share manager and request authorization with codes 3 and 4. The
 * register and forgot-password views open their screens with a left-slide animation.
 */
package com.lanveria.hall.usercenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.lanveria.common.CountdownHelper;
import com.lanveria.hall.R;
import com.lanveria.link.share.SinaShare;
import com.lanveria.link.share.TencentShare;

class LoginClickListener implements View.OnClickListener {
    final UserCenterLoginActivity activity;

    LoginClickListener(UserCenterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (CountdownHelper.isThrottled()) {
            return;
        }
        activity.hideKeyboard(v);
        if (v == activity.lanveriaLoginView) {
            activity.validateAndLogin();
        } else if (v == activity.sinaLoginView) {
            // shareManager is set first; WeiboLogoutResultRunnable later calls authorize on this
            // same field.
            activity.shareManager = new SinaShare(activity);
            activity.requestAuthorization(3);
        } else if (v == activity.qqLoginView) {
            activity.shareManager = new TencentShare(activity);
            activity.requestAuthorization(4);
        } else if (v == activity.rightButton || v == activity.registerDirectView) {
            SharedPreferences.Editor editor = activity.prefs.edit();
            // commit writes the flag synchronously, so it is stored before the register screen
            // starts.
            editor.putBoolean("KEY_REGISTER_DIRECT", true);
            editor.commit();

            Intent intent = new Intent(activity,
                    UserCenterRegisterActivity.class);

            activity.startActivity(intent);

            activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (v == activity.forgetPwView) {
            activity.startActivity(new Intent(activity,
                    ResetPasswordActivity.class));
            activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        }
    }
}
