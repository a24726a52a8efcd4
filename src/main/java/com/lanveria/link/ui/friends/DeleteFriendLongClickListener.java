/*
 * Shows a delete confirmation when a search result is long-pressed. One dialog is created per
 * SearchAdapter and reused, with its positive button and message rebound to the pressed friend
 * each time.
 */
package com.lanveria.link.ui.friends;

import android.app.AlertDialog;
import android.view.View;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.data.Friend;

/**
 * Delete operation.
 */
class DeleteFriendLongClickListener implements View.OnLongClickListener {
    /** Owner of the listener. */
    final SearchAdapter owner;

    /**
     * Creates an instance.
     * 
     * @param owner search adapter
     */
    DeleteFriendLongClickListener(SearchAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        // The view's tag must be a FriendViewHolder whose avatar tag holds the Friend; any other
        // tag fails the casts.
        FriendViewHolder holder = (FriendViewHolder) v.getTag();
        Friend data = (Friend) holder.avatar.getTag();
        // The dialog is built only on the first long press and then kept in the adapter.
        if (owner.menuDialog == null) {
            owner.menuDialog = new AlertDialog.Builder(owner.activity)
                    .setNegativeButton(owner.activity.getString(StringResourceIds.cancel), null)
                    .setPositiveButton(owner.activity.getString(StringResourceIds.btn_del),
                            new ConfirmDeleteListener(this, data)).create();
        }
        // The positive button is rebound on every press; without this, a reused dialog would
        // delete the friend it was first built for.
        owner.menuDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                owner.activity.getString(StringResourceIds.btn_del),
                new ConfirmDeleteListener(this, data));
        String msg = owner.activity.getString(StringResourceIds.alert_delete_friend);
        // The alert text takes the friend's name as its only format argument.
        msg = String.format(msg, data.getName());
        owner.menuDialog.setMessage(msg);
        owner.menuDialog.show();
        // Returning false tells Android the long press was not consumed.
        return false;
    }
}
