package com.lanveria.home;

import android.content.DialogInterface;

class TabDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Holds the notice type, not a tab position.
     */
    private final int tabIndex;
    final HomeFragmentActivity activity;
    
    TabDismissListener(HomeFragmentActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only dismissing the update notice (type 5) switches the tab host, to the hall tab.
        if (tabIndex == 5) {
            activity.tabHost.setCurrentTabByTag(HomeFragmentActivity.HALL_TAG);
            activity.selectTab(activity.homeTab);
        }
    }
}
