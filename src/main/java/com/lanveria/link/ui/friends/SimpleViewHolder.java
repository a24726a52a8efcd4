package com.lanveria.link.ui.friends;

import android.widget.TextView;

/**
 * View holder for simple items.
 */
class SimpleViewHolder {
    /** Item text. */
    TextView messageView;
    /** Owning adapter. */
    final FriendListAdapter owner;

    /**
     * Creates an instance.
     * 
     * @param owner list adapter
     */
    SimpleViewHolder(FriendListAdapter owner) {
        // messageView starts null; only the adapter link is fixed here.
        this.owner = owner;
    }
}
