/*
 * Settings screen with rows for About, feedback, password change and common problems, plus a
 * logout button. initViews finds the views and sets the update badge or version text and the
 * logout button from the hall manager and the shared UserInfo; it runs in onCreate and again from
 * onResumeAgain. bindListeners gives every row one shared SettingsClickListener. When loggedOut is
 * set, onDestroy sends a logout broadcast limited to this app.
 */
package com.lanveria.hall.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.manager.HallManager;
import com.lanveria.utils.DeviceUtils;

/**
 * 设置Activity
 */
public class SettingsActivity extends LanveriaActivity {

    /**
     * Reference to this activity kept for use by its listeners as a Context.
     */
    SettingsActivity self = this;
    private TextView versionText;

    private Button headBackButton;

    /**
     * 关于我们
     */
    View aboutUsBlock;

    Button logoutButton;

    /**
     * 意见反馈
     */
    View feedbackBlock;

    /**
     * 用户密码修改
     */
    View passwordEditBlock;

    /**
     * 常见问题
     */
    View commonProblemBlock;

    private  ImageView newImageView;

    /** Set by the logout, which closes this screen. */
    boolean loggedOut;

    /**
     * 初始化View
     */
    private void initViews() {
        setTitle(getString(R.string.settings_title));

        // Opened from the user centre tab, so its back button stays (layout: onBackClick).
        headBackButton = (Button) this.findViewById(R.id.head_back);
        logoutButton = (Button) this.findViewById(R.id.setting_logout);

        aboutUsBlock = findViewById(R.id.about_us_block);

        feedbackBlock = findViewById(R.id.feedback_block);

        commonProblemBlock = findViewById(R.id.common_preblem);

        passwordEditBlock = findViewById(R.id.password_eidt);

        newImageView = (ImageView) findViewById(R.id.img_new);
        versionText = (TextView)findViewById(R.id.version);


        // The badge and the version label are never shown together: a pending update shows only
        // the badge, otherwise only the version name.
        if (HallManager.hasNewVersion) {
            newImageView.setVisibility(View.VISIBLE);
            versionText.setVisibility(View.GONE);
        } else {
            newImageView.setVisibility(View.GONE);
            versionText.setVisibility(View.VISIBLE);
            versionText.setText(DeviceUtils.getVersionName(this));
        }

        UserInfo userInfo = UserInfo.getInstance();

        // User type 0 has the logout button hidden; any other type gets the logout text and a
        // visible button.
        if (userInfo.type == 0) {
            logoutButton.setVisibility(View.GONE);
        } else {
            logoutButton.setText(getString(R.string.logout));
            logoutButton.setVisibility(View.VISIBLE);
        }
    }
    private void bindListeners(){

        // One listener instance serves every clickable row and the logout button.
        SettingsClickListener listener = new SettingsClickListener(this);
        aboutUsBlock.setOnClickListener(listener);
        feedbackBlock.setOnClickListener(listener);
        passwordEditBlock.setOnClickListener(listener);
        commonProblemBlock.setOnClickListener(listener);
        feedbackBlock.setOnClickListener(listener);
        logoutButton.setOnClickListener(listener);

    }

    @Override
    protected void onResumeAgain() {
        // Re-running initViews on return refreshes the badge, version and logout button; the
        // lookups return the same view objects, so the listeners from onCreate stay attached.
        initViews();
    }

    /**
     * 返回键处理: back to the user centre tab that opened it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        initViews();
        bindListeners();
    }

    /**
     * After a logout, the user centre tab (UserCenterFragment.handleLogout) logs in the tourist. It
     * is resumed again by now, and its logout receiver is registered from onResume to onStop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The broadcast is sent only from onDestroy, after this screen is gone; setPackage limits
        // delivery to receivers in this app's package.
        if (loggedOut) {
            Intent logout = new Intent("com.lanveria.hall.broadcast.LOGOUT_SUC");
            logout.setPackage(getPackageName());
            sendBroadcast(logout);
        }
    }
}
