/*
 * Thread that calls FriendApi.singleAddFriends with context, uid, groupId, type, pageSize, keyword
 * and callback, all fixed at construction. The constructor takes pageSize before keyword, the same
 * order the call uses, so both lists must stay aligned.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class GroupPagedRequestTask extends Thread {
	private final Context context;
	private final long uid;
	private final long groupId;
	private final int type;
	private final String keyword;
	private final int pageSize;
	private final PhpCallback callback;

	GroupPagedRequestTask(Context context, long uid, long groupId, int type, int pageSize, String keyword, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.groupId = groupId;
		this.type = type;
		this.keyword = keyword;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.singleAddFriends(context, uid, groupId, type, pageSize, keyword, callback);
	}
}
