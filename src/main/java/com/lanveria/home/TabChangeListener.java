/*
 * Listens for tab host changes and passes "button-TAB：" followed by the new tab id to g.bT on
 * every change.
 */
package com.lanveria.home;

import android.widget.TabHost;

import com.flurry.android.g;

class TabChangeListener implements TabHost.OnTabChangeListener {

    final HomeFragmentActivity activity;
    
    TabChangeListener(HomeFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTabChanged(String tabId) {
        g.bT("button-TAB：" + tabId);
        if ("TS_FRIEND".equals(tabId)) {
        } else if ("TS_HALL".equals(tabId)) {
        } else if ("TS_GAMES".equals(tabId)) {
        }
    }
}
