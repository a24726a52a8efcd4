package com.lanveria.link.ui.friends;

import java.util.ArrayList;
import java.util.List;

import com.lanveria.link.api.data.FriendApplyMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.push.PushSender;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.user.UserInfo;

/**
 * Callback for adding friend.
 */
class AddFriendCallback implements PhpCallback {
    /** Target friend id. */
    private final long friendUid;
    /** Owner of the panel. */
    final MessageAdapter owner;
    /** Greeting text. */
    private final String greeting;
    /** Avatar url of the user. */
    private final String avatarUrl;
    /** Friend nickname. */
    private final String name;
    /** Add type. */
    private final int sourceType;
    /** Game type. */
    private final int gameType;

    /**
     * Creates an instance.
     * 
     * @param owner panel
     * @param friendUid target id
     * @param greeting application context
     * @param avatarUrl user avatar
     * @param name user nickname
     * @param sourceType add type
     * @param gameType game type
     */
    AddFriendCallback(MessageAdapter owner, long friendUid, String greeting,
            String avatarUrl, String name, int sourceType, int gameType) {
        this.owner = owner;
        this.friendUid = friendUid;
        this.greeting = greeting;
        this.avatarUrl = avatarUrl;
        this.name = name;
        this.sourceType = sourceType;
        this.gameType = gameType;
    }

    /**
     * Acts only on status 1; any other status is dropped with no toast and no stored record.
     */
    @Override
    public void onResult(int status, String object) {
        UserInfo user = UserInfo.getInstance();
        if (status == 1) {
            ActivityStack.getInstance().onFriendAdded(friendUid);
            // Local notice as if sent by the new friend: from the friend to the current user,
            // state 7, type 100, with the given game type.
            FriendApplyMessage notice = new FriendApplyMessage();
            notice.setContent(greeting);
            notice.setTime(System.currentTimeMillis());
            notice.setAvatar(avatarUrl);
            notice.setFromUid(friendUid);
            notice.setToUid(user.getUserId());
            notice.setName(name);
            notice.setState(7);
            notice.setType(100);
            notice.setApplyType(sourceType);
            notice.setGameType(gameType);
            // The single notice is saved locally before the push below is sent.
            List list = new ArrayList();
            list.add(notice);
            ChatDao.getInstance(owner.activity).saveNoticeMessages(list);

            // Outgoing push from the current user; the first setToUid is overwritten by
            // setToUid(friendUid) below, so the receiver is the friend.
            FriendApplyMessage msg = new FriendApplyMessage();
            msg.setContent(greeting);
            msg.setTime(System.currentTimeMillis());
            msg.setAvatar(user.getHeadUrl());
            msg.setFromUid(user.getUserId());
            msg.setToUid(user.getUserId());
            msg.setName(user.getNickname());
            msg.setState(1);
            msg.setType(100);
            msg.setApplyType(sourceType); // 好友添加方式
            msg.setGameType(9999);
            msg.setToUid(friendUid);
            PushSender.sendMessage(owner.activity, msg, friendUid, -1);
            owner.activity.showMessage("好友添加成功！");
        }
    }
}
