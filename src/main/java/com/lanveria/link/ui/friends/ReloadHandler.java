package com.lanveria.link.ui.friends;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;

/**
 * Handler for reloading messages.
 */
class ReloadHandler extends Handler {
    /** Owner of the message. */
    final MessageListFragment owner;

    /**
     * Creates an instance.
     * 
     * @param owner managed fragment
     */
    ReloadHandler(MessageListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Reloads every notice from the database, sorts newest first and replaces the adapter's
        // data; the message content is ignored.
        owner.friendList = owner.friendDb.getNoticeMessages();
        Collections.sort(owner.friendList, new MessageTimeComparator(owner));
        owner.adapter.updateMessages(owner.friendList);
    }
}
