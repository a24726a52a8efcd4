/*
 * Routes clicks from the user center's rows and buttons to their screens, matching each view by
 * identity against the fragment's fields. Most branches start an activity and apply the left-slide
 * animation. The head block and the logout button depend on UserInfo.type, where 0 marks a
 * tourist. A tourist gets the tourist notice or the login screen. A signed-in user gets the
 * profile screen, or a logout request that shows a progress dialog and finishes in LogoutCallback.
 * A view matching no field is ignored.
 */
package com.lanveria.hall.usercenter;

import android.content.Intent;
import android.view.View;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.hall.settings.AboutUsActivity;
import com.lanveria.hall.settings.CommonProblemActivity;
import com.lanveria.hall.settings.EditPasswordActivity;
import com.lanveria.hall.settings.SettingsActivity;
import com.lanveria.hall.settings.UserFeedBackThreadActivity;
import com.lanveria.manager.LoginManager;

class UserCenterClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    UserCenterClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Comparison is by reference, so the fragment fields must already hold the views from
        // initViews when a click arrives.
        if (v == fragment.aboutUsBlock) {
            Intent intent = new Intent(fragment.activity,
                    AboutUsActivity.class);
            fragment.activity.startActivity(intent);
            fragment.activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (v == fragment.feedbackBlock) {
            Intent intent = new Intent(fragment.activity,
                    UserFeedBackThreadActivity.class);
            fragment.activity.startActivity(intent);
            fragment.activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (v == fragment.commonProblemBlock) {
            Intent intent = new Intent(fragment.activity,
                    CommonProblemActivity.class);
            fragment.activity.startActivity(intent);

            fragment.activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (v == fragment.userHeadBlock) {
            // A tourist gets a notice dialog instead of the profile screen, though cancelling that
            // dialog still opens PersonInfoActivity.
            if (UserInfo.getInstance().type != 0) {
                Intent intent = new Intent(fragment.activity,
                        PersonInfoActivity.class);
                fragment.activity.startActivity(intent);

                fragment.activity.overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            } else {
                fragment.showTouristNotice();
            }
        } else if (v == fragment.logoutButton) {
            UserInfo info = UserInfo.getInstance();
            if (info.type != 0) {
                // LogoutResultRunnable closes this dialog once the logout callback returns.
                fragment.progressDialog.showLoading(fragment
                        .getString(R.string.waiting));
                LoginManager.getInstance(fragment.activity).logout(true, new LogoutCallback(this));
            } else {
                //跳转到登陆界面
                Intent intent = new Intent(fragment.activity, UserCenterLoginActivity.class);
                // For a tourist, refreshUserInfo labels this button as login, so this branch opens
                // the login screen, here with no slide animation.
                fragment.activity.startActivity(intent);
            }
        } else if (v == fragment.settingsButton) {
            fragment.activity.startActivity(new Intent(fragment.activity,
                    SettingsActivity.class));
            fragment.activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (v == fragment.passwordEditBlock) {
            Intent intent = new Intent(fragment.activity,
                    EditPasswordActivity.class);
            fragment.activity.startActivity(intent);
            fragment.activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        }
    }
}
