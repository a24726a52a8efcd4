/*
 * Caches the avatar, name, state and distance views of one nearby-list row for reuse when rows
 * recycle.
 */
package com.lanveria.link.ui.find;

import android.widget.TextView;

import com.lanveria.link.ui.widget.RoundHead;

class NearFriendViewHolder {
    RoundHead avatar;
    TextView distanceView;
    TextView stateView;
    final NearFriendsListAdapter adapter;
    TextView nameView;

    NearFriendViewHolder(NearFriendsListAdapter adapter) {
        this.adapter = adapter;
    }
}
