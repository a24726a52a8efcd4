/*
 * Routes clicks on the settings screen's rows and logout button to their actions, matching the
 * clicked view against the activity's fields by identity. Most rows open another screen. The
 * password row first checks the login type, and logout resets the user to a tourist and closes the
 * screen.
 */
package com.lanveria.hall.settings;

import android.content.Intent;
import android.view.View;

import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;

class SettingsClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity self) {
        this.activity = self;
    }

    /**
     * Dispatches by view identity. Each block opens its screen and plays the push-left transition.
     */
    @Override
    public void onClick(View view) {
        if (view == activity.aboutUsBlock) {
            Intent intent = new Intent(activity.self, AboutUsActivity.class);
            activity.self.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (view == activity.logoutButton) {
            UserInfo.getInstance();
            activity.showMessage(activity.getString(R.string.logout_suc));
            activity.logoutButton.setVisibility(View.GONE);
            // Logout clears the login type both in the in-memory UserInfo and in the stored login
            // type before switching to a tourist.
            UserInfo.getInstance().type = 0;
            DbHelper.getInstance().saveLoginType(0);
            UserInfo.resetToTourist(activity);
            // Back to the user centre tab, which onDestroy tells to log in the tourist.
            activity.loggedOut = true;
            activity.finish();
        } else if (view == activity.feedbackBlock) {
            Intent intent = new Intent(activity.self,
                    UserFeedBackThreadActivity.class);
            activity.self.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (view == activity.passwordEditBlock) {
            // Only login type 2 may edit the password; any other type, including 0 after logout,
            // gets a toast instead.
            if (UserInfo.getInstance().type != 2) {
                activity.showMessage(activity
                        .getString(R.string.toast_only_lanveria_login_do));
            } else {
                Intent intent = new Intent(activity.self,
                        EditPasswordActivity.class);
                activity.self.startActivity(intent);
                activity.overridePendingTransition(
                        R.anim.push_left_in, R.anim.push_left_out);
            }
        } else if (view == activity.commonProblemBlock) {
            Intent intent = new Intent(activity.self,
                    CommonProblemActivity.class);
            activity.self.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        }
    }
}
