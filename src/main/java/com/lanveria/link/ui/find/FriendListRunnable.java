/*
 * Runs on the UI thread to show the updated friend list and set the load-more footer.
 */
package com.lanveria.link.ui.find;

import java.util.List;

class FriendListRunnable implements Runnable {
	final FriendListCallback host;
	private final List friends;

	FriendListRunnable(FriendListCallback host, List friends) {
		this.host = host;
		this.friends = friends;
	}

	@Override
	public void run() {
		host.host.adapter.setList(host.host.friends);
		host.host.listView.setNoMoreData();
		// A short page means there is no more data: with pageSize 30, a page of 12 hides the
		// footer.
		if (friends.size() < host.host.pageSize) {
			host.host.listView.hideFooter();
		} else {
			host.host.listView.showFooter();
		}
	}
}
