/*
 * Handles friends tab events. Type 1 posts empty message 0 to the fragment's handler, and any
 * other type is passed on to notifyListener with its data.
 */
package com.lanveria.link.ui.main;

import com.lanveria.link.ui.EventListener;

class FriendsEventListener implements EventListener {
    final FriendsMainFragment fragment;

    FriendsEventListener(FriendsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int type, Object data) {
        switch (type) {
            // 自动刷新
            case 1:
                fragment.mHandler.sendEmptyMessage(0);
                break;
            default:
                fragment.notifyListener(type, data);
                break;
        }
    }
}
