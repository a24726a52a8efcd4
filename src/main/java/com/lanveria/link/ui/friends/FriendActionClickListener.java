/*
 * Handles the action button on a user's detail page. A mutual friend opens a chat through the
 * page's listener; anyone else gets a friend apply sent through the activity.
 */
package com.lanveria.link.ui.friends;

import android.os.Bundle;
import android.view.View;

import com.lanveria.link.common.AppMetaData;

/**
 * Opens chat with a mutual friend, otherwise sends a friend apply.
 */
class FriendActionClickListener implements View.OnClickListener {
    /** Owner of the listener. */
    final FriendDetailFragment owner;

    /**
     * Creates an instance.
     * 
     * @param owner full page
     */
    FriendActionClickListener(FriendDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A missing friendData counts as not a mutual friend, so the apply uses searchedUser's
        // uid, name and avatar with an empty message.
        if (owner.friendData == null || !owner.friendData.isDouFri()) {
            owner.activity.sendFriendMessage(owner.applyType, "",
                    owner.searchedUser.getUid(), owner.searchedUser.getName(),
                    owner.searchedUser.getAvatar(),
                    AppMetaData.getSpiderGameType(owner.activity));
        } else {
            // These bundle keys, including "avator", must match the keys the listener reads.
            Bundle bundle = new Bundle();
            bundle.putLong("uid", owner.friendData.getUserId());
            bundle.putString("name", owner.friendData.getName());
            bundle.putString("avator", owner.friendData.getAvatar());
            // The game type comes from the activity's getResultCode for this friend.
            bundle.putInt("gameType", owner.activity
                    .getResultCode(owner.friendData));
            // Code 3 hands the bundle to the page's listener, which does the navigation.
            owner.notifyListener(3, bundle);
        }
    }
}
