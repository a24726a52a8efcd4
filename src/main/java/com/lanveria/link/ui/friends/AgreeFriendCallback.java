/*
 * Handles the server reply to accepting a friend request. On status 1 it builds a message from the
 * current user to the requester, updates the stored notice for that requester and pushes the
 * message to them; any other status changes nothing. The mode field chooses which notice state is
 * stored and whether the adapter also marks the requester as read.
 */
package com.lanveria.link.ui.friends;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.data.FriendApplyMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.push.PushSender;
import com.lanveria.link.user.UserInfo;

/**
 * Callback for agreeing to be friends.
 */
class AgreeFriendCallback implements PhpCallback {
    /** Owner of the panel. */
    final MessageAdapter owner;

    /** Apply type. */
    private final int sourceType;

    /** Friend user id. */
    private final long friendUid;

    /** Mode: 1 sets notice state 5 and marks it read, else state 6. */
    private final int mode;

    /**
     * Creates an instance.
     * 
     * @param owner panel
     * @param sourceType apply type
     * @param friendUid target id
     * @param mode work mode
     */
    AgreeFriendCallback(MessageAdapter owner, int sourceType, long friendUid,
            int mode) {
        this.owner = owner;
        this.sourceType = sourceType;
        this.friendUid = friendUid;
        this.mode = mode;
    }

    @Override
    public void onResult(int status, String object) {
        // The user singleton is read before the status check but is only used when the call
        // succeeds.
        UserInfo user = UserInfo.getInstance();
        if (status == 1) {
            FriendApplyMessage notice = new FriendApplyMessage();
            notice.setTime(System.currentTimeMillis());
            notice.setAvatar(user.getHeadUrl());
            notice.setFromUid(user.getUserId());
            // This own-id recipient is temporary: toUid is set again to friendUid below, so the
            // pushed message is addressed to the requester.
            notice.setToUid(user.getUserId());
            notice.setName(user.getNickname());
            // State 1 is provisional; both mode branches replace it with 2, so every pushed
            // acceptance carries state 2.
            notice.setState(1);
            notice.setType(100);
            notice.setApplyType(sourceType);
            // The game type is the fixed value 9999, not a value taken from the request.
            notice.setGameType(9999);
            notice.setToUid(friendUid);
            String text;
            ChatDao chatDao = ChatDao.getInstance(owner.activity);
            if (mode == 1) {
                notice.setState(2);
                text = owner.activity.getString(StringResourceIds.agree_add_friend_content);
                // The format string gets the current user's nickname as its only argument.
                text = String.format(text, user.getNickname());
                notice.setContent(text);
                text = owner.activity.getString(StringResourceIds.friend_add_success);
                // The local notice for this requester moves to state 5, and markRead then updates
                // the adapter for the same uid.
                chatDao.updateNoticeState(friendUid, 5);
                owner.markRead(owner.activity, friendUid);
            } else {
                notice.setState(2);
                text = owner.activity.getString(StringResourceIds.agree_add_friend_content);
                text = String.format(text, user.getNickname());
                notice.setContent(text);
                text = owner.activity.getString(StringResourceIds.do_success);
                // Any mode other than 1, such as 0, stores state 6 and leaves read marks alone.
                chatDao.updateNoticeState(friendUid, 6);
            }
            // The push comes after the local notice update in both modes, so the stored state
            // changes even before the message is sent.
            PushSender.sendMessage(owner.activity, notice, friendUid, -1);
        }
    }
}
