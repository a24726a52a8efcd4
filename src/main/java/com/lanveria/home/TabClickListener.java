/*
 * Handles clicks on the custom tab views of HomeFragmentActivity, first hiding the clicked view's
 * update dot. The friend view never switches the tab host: it asks showTouristNotice for a notice
 * and opens the main activity through LoginHelper only when none was shown. The hall, games, act
 * and me views redraw the highlight with selectTab and switch the tab host to the matching tag.
 */
package com.lanveria.home;

import android.view.View;

import com.lanveria.hall.R;
import com.lanveria.link.ui.LoginHelper;

class TabClickListener implements View.OnClickListener {

    final HomeFragmentActivity activity;
    
    TabClickListener(HomeFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 隐藏被点击 tab 上的小红点
        view.findViewById(R.id.update_dot).setVisibility(View.GONE);
        if (view == activity.friendTab) {
            if (!activity.showTouristNotice(activity)) {
                // 有提示时不跳页
                LoginHelper.openMainActivity(activity.self);
            }
        } else if (view == activity.homeTab) {
            activity.selectTab(view);
            activity.tabHost.setCurrentTabByTag(HomeFragmentActivity.HALL_TAG);
        } else if (view == activity.gamesTab) {
            activity.selectTab(view);
            activity.tabHost.setCurrentTabByTag(HomeFragmentActivity.GAMES_TAG);
        } else if (view == activity.actTab) {
            activity.selectTab(view);
            activity.tabHost.setCurrentTabByTag(HomeFragmentActivity.ACT_TAG);
        } else if (view == activity.meTab) {
            activity.selectTab(view);
            activity.tabHost.setCurrentTabByTag(HomeFragmentActivity.ME_TAG);
        }
    }
}
