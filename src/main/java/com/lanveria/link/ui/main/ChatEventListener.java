/*
 * Handles chat tab events for the friends main fragment. Type 1 posts empty message 0 to the
 * fragment's handler. Type 2 decides which tab to show after the last conversation is removed.
 * Every other type is passed up through notifyListener with its data.
 */
package com.lanveria.link.ui.main;

import com.lanveria.link.db.ChatDao;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.ui.EventListener;
import com.lanveria.link.user.UserInfo;

import java.util.List;

class ChatEventListener implements EventListener {
    final FriendsMainFragment fragment;

    ChatEventListener(FriendsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int type, Object data) {
        switch (type) {
            // 自动刷新
            case 1:
                fragment.mHandler.sendEmptyMessage(0);
                break;
            // 删除最后一条会话的时候
            case 2:
                FriendDao friend = FriendDao.getInstance(fragment.activity);
                ChatDao chatDao = ChatDao.getInstance(fragment.activity);
                // queryFriends is called with 0 and 10 for the current user, and the result is
                // used only to test for emptiness.
                List friends = friend.queryFriends(0, 10,
                        UserInfo.getInstance().getUserId());
                int num = chatDao.getNoticeCount();
                // With no friends and fewer than one notice, the find tab is shown. Any other
                // case, for example zero friends but one notice, shows the friends tab.
                if ((friends == null || friends.size() <= 0) && num < 1) {
                    fragment.showFindTab();
                } else {
                    fragment.showFriendsTab();
                }
                // The list is only needed for the emptiness test, so it is cleared afterwards.
                if (friends != null) {
                    friends.clear();
                }
                break;
            default:
                fragment.notifyListener(type, data);
                break;
        }
    }
}
