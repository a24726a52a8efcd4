/*
 * Runs on the UI thread after a failed page load and calls setNoMoreData on the list.
 */
package com.lanveria.link.ui.find;

class FriendListStopRunnable implements Runnable {
	final FriendListCallback host;

	FriendListStopRunnable(FriendListCallback host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.host.listView.setNoMoreData();
	}
}
