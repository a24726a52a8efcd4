/*
 * Routes numeric event codes to the host activity of the owning SpiderFriendFragment. Codes 3 and
 * 9 pass the Bundle payload on to the conversation and friend-detail screens, 18 opens the message
 * list, and 1 queues a pager refresh. Any other code is ignored.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;

import com.lanveria.link.ui.EventListener;

class ListMessageListener implements EventListener {
    final SpiderFriendFragment panel;

    ListMessageListener(SpiderFriendFragment panel) {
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
                // Going through runOnUiThread keeps the adapter notification on the UI thread,
                // whichever thread delivered the event.
                panel.homeActivity.runOnUiThread(new ListRefreshTask(this));
                break;
            case 18:
                panel.homeActivity.openMsgList();
                break;
        }

    }
}
