/*
 * Event listener for SpiderMsgListActivity. Code 9 opens a friend's detail from the Bundle
 * payload, and code 0 behaves like pressing back. Other codes do nothing.
 */
package com.lanveria.hall.spider;

import android.os.Bundle;

import com.lanveria.link.ui.EventListener;

class SpiderMsgListListener implements EventListener {

    final SpiderMsgListActivity activity;

    SpiderMsgListListener(SpiderMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int type, Object info) {
        switch (type) {
            case 9:
                activity.openFriendDetail((Bundle) info);
                break;
            case 0:
                activity.onBackPressed();
        }
    }
}
