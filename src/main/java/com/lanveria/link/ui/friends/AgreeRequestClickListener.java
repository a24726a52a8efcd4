package com.lanveria.link.ui.friends;

import android.view.View;

import com.lanveria.link.api.data.FriendApplyMessage;

/**
 * Listener for agree to add friend.
 */
class AgreeRequestClickListener implements View.OnClickListener {
    /** Friend request. */
    private final FriendApplyMessage request;

    /** Owner of listener. */
    final MessageAdapter owner;

    /**
     * Creates an instance.
     * 
     * @param owner message adapter
     * @param request friend request
     */
    AgreeRequestClickListener(MessageAdapter owner, FriendApplyMessage request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        // Agrees using the request's sender id and apply type; this listener always passes 1 as
        // the second argument.
        owner.agreeFriendRequest(request.getSenderUid(), 1, request.getApplyType());
    }
}
