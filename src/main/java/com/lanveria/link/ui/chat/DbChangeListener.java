/*
 * Database change callback that logs each change and posts empty message 1 to the fragment's
 * handler only when the changed uid matches friendUid; the table name is ignored.
 */
package com.lanveria.link.ui.chat;

import com.lanveria.link.db.ChangeListener;
import com.lanveria.link.util.Logger;

class DbChangeListener implements ChangeListener {
	final ChatFragment chatView;

	DbChangeListener(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public void onChanged(String table, long uid) {
		Logger.error("sample.user", "tag:" + uid + " mFriendId"
				+ chatView.friendUid);
		if (uid == chatView.friendUid) {
			chatView.mHandler.sendEmptyMessage(1);
		}
	}
}
