/*
 * Row handler for the nearby list. It keeps the row's user and passes it to the adapter's
 * sendApplyBundle when its view is clicked.
 */
package com.lanveria.link.ui.find;

import android.view.View;

import com.lanveria.link.api.data.GameFriend;

class NearFriendClickListener implements View.OnClickListener {
    final NearFriendsListAdapter adapter;
    private final GameFriend user;

    NearFriendClickListener(NearFriendsListAdapter nearFriendsListAdapter, GameFriend gameFriend) {
        this.adapter = nearFriendsListAdapter;
        this.user = gameFriend;
    }

    @Override
    public void onClick(View v) {
        this.adapter.sendApplyBundle(this.user);
    }
}
