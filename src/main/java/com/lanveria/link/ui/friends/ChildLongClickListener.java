/*
 * Long-click handler for a friend row that asks for confirmation before the friend is deleted. It
 * finds the Friend through the row's FriendViewHolder and that holder's avatar, then builds a
 * cancel/delete AlertDialog. The delete button hands the friend to DeleteConfirmListener, and the
 * message is the alert text formatted with the friend's name.
 */
package com.lanveria.link.ui.friends;

import android.app.AlertDialog;
import android.view.View;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.data.Friend;

class ChildLongClickListener implements View.OnLongClickListener {
    final FriendListAdapter owner;

    ChildLongClickListener(FriendListAdapter friendListAdapter) {
        super();
        owner = friendListAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // Two tag reads are needed: the row view's tag is its holder, and only the holder's avatar
        // carries the Friend.
        Friend f = (Friend) ((FriendViewHolder) view.getTag()).avatar
                .getTag();
        AlertDialog dialog = new AlertDialog.Builder(owner.activity)
                .setNegativeButton(owner.activity.getString(StringResourceIds
                        .cancel), null)
                .setPositiveButton(
                        owner.activity.getString(StringResourceIds
                                .btn_del), new DeleteConfirmListener(this, f)
                ).create();
        dialog.setMessage(String
                .format(
                        owner.activity
                                .getString(StringResourceIds.alert_delete_friend),
                        f.getName()));
        dialog.show();
        // Returning false reports the long click as not consumed to the view system.
        return false;
    }
}
