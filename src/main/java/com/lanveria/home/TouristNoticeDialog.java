/*
 * Adapts the shared notice dialog to the type chosen by showTouristNotice. startLoginActivity acts
 * by type: 3, 4 and 6 start login through LoginManager, 5 opens HallUpdateActivity, and other
 * types do nothing. onNoticeCancel acts only for type 6, the session-expired notice: it resets the
 * user to tourist, stores login type 0 in the private lanveria_hall preferences, then starts
 * login.
 */
package com.lanveria.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.HallUpdateActivity;
import com.lanveria.manager.LoginManager;
import com.lanveria.widget.NoticeTouristDialog;

class TouristNoticeDialog extends NoticeTouristDialog {
    private final int noticeType;
    
    final HomeFragmentActivity activity;
    
    TouristNoticeDialog(HomeFragmentActivity activity, Context context, int themeId, int noticeType) {
        super(context, themeId);
        this.activity = activity;
        this.noticeType = noticeType;
    }

    @Override
    public void startLoginActivity() {
        if (noticeType == 4 || noticeType == 3) {
            LoginManager lm = LoginManager.getInstance(activity.self);
            lm.startLogin(true, null);
        } else if (noticeType == 5) {
            Intent updateIntent = new Intent(activity, HallUpdateActivity.class);
            activity.startActivity(updateIntent);
        } else if (noticeType == 6) {
            LoginManager lm = LoginManager.getInstance(activity.self);
            lm.startLogin(true, null);
        }
    }

    @Override
    public void onNoticeCancel() {
        if (noticeType == 6) {
            // 切换到游客
            UserInfo.resetToTourist(activity.self);
            SharedPreferences.Editor e = activity.getSharedPreferences("lanveria_hall",
                    Context.MODE_PRIVATE).edit();
            e.putInt("KEY_LOGIN_TYPE", 0);
            // commit() writes synchronously, so the stored login type is already 0 when startLogin
            // runs.
            e.commit();

            LoginManager lm = LoginManager.getInstance(activity.self);
            lm.startLogin(true, null);
        }
    }
}
