/*
 * Thread that calls FriendApi.getFriendsListCached with uid, offset, limit, sort, async and
 * listener. The async flag is passed through as given even though the call already runs on this
 * new thread, and results go to the ResultListener.
 */
package com.lanveria.link.api;

import android.content.Context;

class PagedRequestTask extends Thread {
	private final Context context;
	private final long uid;
	private final int offset;
	private final int limit;
	private final int sort;
	private final boolean async;
	private final ResultListener listener;

	PagedRequestTask(Context context, long uid, int offset, int limit, int sort, boolean async, ResultListener listener) {
		this.context = context;
		this.uid = uid;
		this.offset = offset;
		this.limit = limit;
		this.sort = sort;
		this.async = async;
		this.listener = listener;
	}

	@Override
	public void run() {
		FriendApi.getFriendsListCached(context, uid, offset, limit, sort, async, listener);
	}
}
