package com.lanveria.link.ui.friends;

import android.view.View;

import com.lanveria.link.api.data.FriendApplyMessage;

/**
 * Listener for opening the friend request.
 */
class RefuseRequestClickListener implements View.OnClickListener {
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
    RefuseRequestClickListener(MessageAdapter owner, FriendApplyMessage request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        // A click hands the whole request to the adapter to open its detail; nothing is refused
        // here.
        owner.openRequestDetail(request);
    }
}
