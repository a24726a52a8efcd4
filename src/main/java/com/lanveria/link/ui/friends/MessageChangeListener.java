package com.lanveria.link.ui.friends;

import com.lanveria.link.db.ChangeListener;

/**
 * Database change listener.
 */
class MessageChangeListener implements ChangeListener {
    /** Owner of the listener. */
    final MessageListFragment owner;

    /**
     * Creates an instance.
     * 
     * @param owner list fragment
     */
    MessageChangeListener(MessageListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(String what, long value) {
        // Ignores what and value; every change posts the same reload message, code 1.
        owner.mHandler.sendEmptyMessage(1);
    }
}
