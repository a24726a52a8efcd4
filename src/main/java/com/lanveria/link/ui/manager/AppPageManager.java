/*
 * Holds one eagerly created shared instance with a plain boolean flag, and sets an activity's
 * content view background to the drawable chosen in UiStateManager.
 */
package com.lanveria.link.ui.manager;

import com.lanveria.link.ui.BaseActivity;

public class AppPageManager {
    private static AppPageManager instance = new AppPageManager();
    private boolean flag = false;

    public static AppPageManager getInstance() {
        return instance;
    }

    private AppPageManager() {
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * 应用背景
     */
    public void applyBackground(BaseActivity activity) {
        UiStateManager uiStateManager = UiStateManager.getInstance();
        // The id is read on each call, so a later setBgResId only shows on activities that call
        // this again.
        activity.getContentView().setBackgroundResource(uiStateManager.getBgResId());
    }

    public boolean isFlag() {
        return flag;
    }
}
