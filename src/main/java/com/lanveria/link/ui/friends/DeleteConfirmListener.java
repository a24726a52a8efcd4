/*
 * Positive-button handler of the delete confirmation: it keeps the friend chosen at long-click
 * time and, when pressed, asks the adapter, reached through the long-click listener, to delete
 * that friend.
 */
package com.lanveria.link.ui.friends;

import android.content.DialogInterface;

import com.lanveria.link.api.data.Friend;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ChildLongClickListener owner;
    private final Friend friend;

    DeleteConfirmListener(ChildLongClickListener childLongClickListener,
                          Friend f) {
        owner = childLongClickListener;
        this.friend = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.owner.deleteFriend(friend);
    }
}
