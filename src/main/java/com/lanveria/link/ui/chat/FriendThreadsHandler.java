/*
 * Runs fragment updates on the handler's thread: what 0 refreshes the thread list, what 1 shows
 * recommendations, and any other code is ignored.
 */
package com.lanveria.link.ui.chat;

import android.os.Handler;
import android.os.Message;

class FriendThreadsHandler
    extends Handler {

    final FriendThreadsFragment fragment;

    FriendThreadsHandler(FriendThreadsFragment friendthreadsfragment) {
        fragment = friendthreadsfragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 0:
            fragment.refresh();
            break;

        case 1:
            fragment.showRecommendations();
            break;
        }
    }
}
