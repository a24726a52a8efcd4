package com.lanveria.link.ui.friends;

import android.view.View;

/**
 * Listener for the top right button; does nothing.
 */
class TopRightClickListener implements View.OnClickListener {
    /**
     * Owner of the listener.
     */
    final FriendDetailFragment2 owner;

    /**
     * Creates an instance.
     * 
     * @param owner information page
     */
    TopRightClickListener(FriendDetailFragment2 owner) {
        this.owner = owner;
    }

    /**
     * Empty handler; the top-right button is hidden when the detail views are set up.
     */
    @Override
    public void onClick(View v) {
    }
}
