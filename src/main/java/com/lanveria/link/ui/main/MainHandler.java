/*
 * A handler for the friends main fragment that refreshes the new-item dots on every message,
 * whatever its what code.
 */
package com.lanveria.link.ui.main;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final FriendsMainFragment fragment;

    MainHandler(FriendsMainFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        //处理未读消息点的显示状态
        fragment.updateNewDots();
    }
}
