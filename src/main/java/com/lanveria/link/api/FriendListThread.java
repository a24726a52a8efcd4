/*
 * Runs GroupManager.sendCreateGroup on a separate thread with the stored uid and friendList. The
 * list is kept as the caller's own reference, not copied, so the caller should not change it after
 * starting the thread.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

import java.util.List;

class FriendListThread extends Thread {

	private final Context context;
	private final long uid;
	private final List friendList;
	private final PhpCallback callback;

	FriendListThread(Context context, long uid, List friendList,
			PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.friendList = friendList;
		this.callback = callback;
	}

	@Override
	public void run() {
		GroupManager.sendCreateGroup(context, uid, friendList, callback);
	}

}
