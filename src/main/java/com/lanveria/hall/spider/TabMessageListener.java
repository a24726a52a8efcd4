/*
 * Routes numeric event codes for the tab panel of SpiderFriendFragment. Codes 3 and 9 open the
 * conversation or friend-detail screen from the Bundle payload, 1 queues a pager refresh, and 2
 * animates the pager to page 1. Unknown codes are ignored.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;

import com.lanveria.link.ui.EventListener;

class TabMessageListener implements EventListener {
    final SpiderFriendFragment panel;

    TabMessageListener(SpiderFriendFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent(int type, Object info) {
        switch (type) {
            case 3:
                panel.homeActivity.openConversation((Bundle) info);
                break;
            case 9:
                panel.homeActivity.openFriendDetail((Bundle) info);
                break;
            case 1:
                // The refresh is posted to the UI thread so the adapter is never notified from the
                // thread that delivered the event.
                panel.homeActivity.runOnUiThread(new TabRefreshTask(this));
                break;
            case 2:
                panel.viewPager.setCurrentItem(1, true);
                break;
        }
    }
}
