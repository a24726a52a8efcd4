package com.lanveria.link.ui.friends;

import android.view.View;

/**
 * Listener for the bottom button; does nothing.
 */
class SaveClickListener implements View.OnClickListener {
    /** Owner of the listener. */
    final FriendDetailFragment2 owner;

    /**
     * Creates an instance.
     * 
     * @param owner information page
     */
    SaveClickListener(FriendDetailFragment2 owner) {
        this.owner = owner;
    }

    /**
     * Empty handler; the bound button is hidden when the detail views are set up.
     */
    @Override
    public void onClick(View v) {
    }
}
