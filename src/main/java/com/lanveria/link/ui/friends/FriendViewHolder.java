package com.lanveria.link.ui.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.link.ui.widget.RoundHead;

/**
 * Item view holder.
 */
class FriendViewHolder {
    /** User avatar. */
    RoundHead avatar;
    /** User nick. */
    TextView nameView;
    /** User sign. */
    TextView signView;
    /** Gender. */
    ImageView genderIcon;
    /** Message time. */
    TextView timeView;
    /** Item layout. */
    View contentArea;
    /** Owning adapter. */
    final FriendListAdapter owner;

    /**
     * Creates an instance.
     * 
     * @param owner list adapter
     */
    FriendViewHolder(FriendListAdapter owner) {
        // View fields start null and are set from outside; only the adapter link is fixed here.
        this.owner = owner;
    }
}
