/*
 * Thread that calls FriendApi.pushFriendAddMessage with uid, type, groupId, pageSize, keyword and
 * callback. Here type comes before groupId, the reverse of GroupPagedRequestTask, and the
 * constructor matches the call order.
 */
package com.lanveria.link.api;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class TextSearchRequestTask extends Thread {
	private final Context context;
	private final long uid;
	private final int type;
	private final long groupId;
	private final String keyword;
	private final int pageSize;
	private final PhpCallback callback;

	TextSearchRequestTask(Context context, long uid, int type, long groupId, int pageSize, String keyword, PhpCallback callback) {
		this.context = context;
		this.uid = uid;
		this.type = type;
		this.groupId = groupId;
		this.keyword = keyword;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void run() {
		FriendApi.pushFriendAddMessage(context, uid, type, groupId, pageSize, keyword, callback);
	}
}
