package com.lanveria.link.ui.friends;

import android.widget.Button;
import android.widget.TextView;

import com.lanveria.link.ui.widget.RoundHead;

/**
 * Item view holder.
 */
class FriendRequestViewHolder {
    /** User avatar. */
    RoundHead avatar;
    /** Nick and sign. */
    TextView messageView;
    /** Request state. */
    TextView stateView;
    /** Action button. */
    Button actionButton;
    /** Apply time. */
    TextView timeView;

    TextView statusView;
    /** Owning adapter. */
    final MessageAdapter owner;

    /**
     * Creates an instance.
     * 
     * @param owner history adapter
     */
    FriendRequestViewHolder(MessageAdapter owner) {
        // View fields, including statusView, are set from outside; only the adapter link is fixed
        // here.
        this.owner = owner;
    }
}
