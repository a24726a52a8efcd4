/*
 * Receives the result of a friend-deletion request. On status 1 it deletes the local chat with
 * that friend, removes the friend from ActivityStack and shows a success message. Any other status
 * shows a failure message. Both paths then dismiss the progress dialog on the UI thread.
 */
package com.lanveria.link.ui.friends;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.data.Friend;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.ui.widget.DialogHelper;

class DeleteCallback implements PhpCallback{
	final FriendListAdapter owner;

	private final int groupId;

	private final Friend friend;

	private final DialogHelper dialog;

	DeleteCallback(FriendListAdapter adapter, int groupId, Friend friend, DialogHelper dialog) {
		this.owner = adapter;
		this.groupId = groupId;
		this.friend = friend;
		this.dialog = dialog;
	}
    
    @Override
    public void onResult(int status, String msg) {
		if (status == 1) {
			// The group id and friend uid captured at construction choose which stored talk is
			// deleted.
			ChatDao.getInstance(owner.activity).deleteTalk(groupId,
					friend.getUserId());
			ActivityStack.getInstance().removeFriend((friend.getUserId()));
			owner.activity.showMessage(owner.activity.getString(StringResourceIds.del_suc));
		} else {
			owner.activity.showMessage(owner.activity.getString(StringResourceIds.del_fail));
		}
		
		// The dismissal is posted after either outcome, so the progress dialog never stays open.
		owner.activity.runOnUiThread(new DismissDialogRunnable(this, dialog));

	}

}
