/*
 * Keeps the floating-tool toggle, its stored flag and push in step. On each check change it saves
 * the flag through LoginManager, updates the label text and selected state, and starts or stops
 * push through LoginHelper.
 */
package com.lanveria.hall.usercenter;

import android.widget.CompoundButton;

import com.lanveria.link.ui.LoginHelper;
import com.lanveria.manager.LoginManager;

class FloatToolCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UserCenterFragment fragment;

    FloatToolCheckListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored before the UI update; initViews reads this flag back through
        // LoginManager.isToolTipShown when the fragment next builds its views.
        LoginManager.setToolTipShown(fragment.activity, isChecked);
        if (isChecked) {
            fragment.floatToolTipInfo.setText("悬浮框开启");
            fragment.floatToolSwitch.setSelected(true);
            LoginHelper.initPush(fragment.activity);
        } else {
            fragment.floatToolTipInfo.setText("悬浮框关闭");
            fragment.floatToolSwitch.setSelected(false);
            LoginHelper.stopPush(fragment.activity);
        }
    }
}
