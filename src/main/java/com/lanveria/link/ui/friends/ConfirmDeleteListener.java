/*
 * Runs when the user confirms the delete dialog: it picks the id and id type from the Friend bound
 * at long-press time and starts an asynchronous FriendApi delete, whose reply goes to
 * FriendDeleteCallback.
 */
package com.lanveria.link.ui.friends;

import android.content.DialogInterface;

import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.data.Friend;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.user.UserInfo;

/**
 * Deletes friend when confirmed.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    /** Friend data. */
    private final Friend friend;
    /** Owner of the listener. */
    final DeleteFriendLongClickListener owner;

    /**
     * Creates an instance.
     * 
     * @param owner
     *            delete logic holder
     * @param friend
     *            friend data
     */
    ConfirmDeleteListener(DeleteFriendLongClickListener owner, Friend friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The initial 1 is always replaced by one of the two branches below.
        int type = 1;
        UserInfo user = UserInfo.getInstance();
        long myId = user.getUserId();
        long myActiveTime = user.getLastActiveTime();
        // owner.owner is the SearchAdapter, whose activity supplies the context and the game type.
        int gtype = AppMetaData.getSpiderGameType(owner.owner.activity);
        long targetId;
        // A listed friend is deleted by user id with type 1; anyone else is deleted by game member
        // id with type 0.
        if (friend.isFriend()) {
            targetId = friend.getUserId();
            type = 1;
        } else {
            targetId = friend.getGameMemberId();
            type = 0;
        }
        // The apply type sent with the delete is the Friend's own type value.
        int applyType = friend.getType();
        FriendApi.delFriendAsync(owner.owner.activity, myId, myActiveTime,
                gtype, type, targetId, 0, applyType, true,
                new FriendDeleteCallback(this));
    }
}
