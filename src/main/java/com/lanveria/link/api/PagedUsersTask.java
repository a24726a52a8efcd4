/*
 * Thread that calls FriendApi.getFriendsList with uid, offset, limit and sort and reports through
 * a ResultListener; unlike PagedRequestTask, it carries no async flag.
 */
package com.lanveria.link.api;

import android.content.Context;

class PagedUsersTask extends Thread {

	private final Context context;

	private final long uid;

	private final int offset;

	private final int limit;

	private final int sort;

	private final ResultListener listener;

	PagedUsersTask(Context context, long uid, int offset, int limit, int sort, ResultListener listener) {
		this.context = context;
		this.uid = uid;
		this.offset = offset;
		this.limit = limit;
		this.sort = sort;
		this.listener = listener;
	}

	@Override
	public void run() {
		FriendApi.getFriendsList(context, uid, offset, limit, sort, listener);
	}

}
