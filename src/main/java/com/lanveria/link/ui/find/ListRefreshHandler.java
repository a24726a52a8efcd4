/*
 * On any message, redraws the knower adapter and then updates the empty view; the message contents
 * are ignored.
 */
package com.lanveria.link.ui.find;

import android.os.Handler;
import android.os.Message;

class ListRefreshHandler extends Handler {
    final KnowerFriendsFragment fragment;

    ListRefreshHandler(KnowerFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        this.fragment.adapter.refresh();
        this.fragment.updateEmptyView();
    }
}
