package com.lanveria.link.ui.friends;

import android.view.View;

/**
 * Listener for clearing records.
 */
class ClearClickListener implements View.OnClickListener {
    /** Owner of listener. */
    final MessageListFragment owner;

    /**
     * Creates an instance.
     * 
     * @param owner message list panel
     */
    ClearClickListener(MessageListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clears only when the click came from the fragment's top-right button.
        if (v == owner.rightButton) {
            owner.clear();
        }
    }
}
