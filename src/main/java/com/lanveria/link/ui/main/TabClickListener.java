/*
 * Handles a click on one of the three top tabs. It first passes the view to the host activity's
 * onContentViewClick, then shows the chat, friends or find tab that matches the view. Any other
 * view gets only the activity call.
 */
package com.lanveria.link.ui.main;

import android.view.View;
import android.view.View.OnClickListener;

class TabClickListener implements OnClickListener {
    final FriendsMainFragment fragment;

    TabClickListener(FriendsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onContentViewClick(v);
        // Tabs are matched by reference against the fragment's tab fields.
        if (v == fragment.chatTab) {
            //会话tab
            fragment.showChatTab();
        } else if (v == fragment.friendsTab) {
            //好友tab
            fragment.showFriendsTab();
        } else if (v == fragment.findTab) {
            //关注tab
            fragment.showFindTab();
        }
    }
}
