package com.lanveria.link.ui.friends;

import android.view.View;

/**
 * Listener handing the item's user id to the adapter.
 */
class MessageDeleteClickListener implements View.OnClickListener {
    /** Owner of the message */
    private final long uid;
    /** Owner of listener. */
    final MessageAdapter owner;

    /**
     * Creates an instance.
     * 
     * @param owner
     *            message adapter
     * @param uid
     *            user id of the item
     */
    MessageDeleteClickListener(MessageAdapter owner, long uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        // A click opens the detail page of the stored user id; nothing is deleted here.
        owner.openFriendDetail(uid);
    }
}
