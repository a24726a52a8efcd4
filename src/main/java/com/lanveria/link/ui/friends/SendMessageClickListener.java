package com.lanveria.link.ui.friends;

import android.view.View;

import com.lanveria.link.StringResourceIds;

/**
 * Listener for sending message.
 */
class SendMessageClickListener implements View.OnClickListener {
    /** Owner of the message */
    private final long uid;
    /** Owner name. */
    private final String name;
    /** Value forwarded to the apply request. */
    private final String message;
    /** Owner of listener. */
    final MessageAdapter owner;

    /**
     * Creates an instance.
     * 
     * @param owner
     *            message adapter
     * @param uid
     *            target user id
     * @param name
     *            target user name
     * @param message
     *            value forwarded to the apply request
     */
    SendMessageClickListener(MessageAdapter owner, long uid, String name,
            String message) {
        this.owner = owner;
        this.uid = uid;
        this.name = name;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Sends a friend apply to the stored user with type 10007 and the stored message; the hint
        // string is read from resources at click time, not at construction.
        owner.sendFriendApply(uid, name, 10007, this.message, owner.activity.getString(StringResourceIds.send_friend_msg_hint));

    }
}
