/*
 * Forwards the list's load-more request to the fragment, which fetches the next page.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.ui.widget.OnClickLoadListener;

class LoadMoreListener implements OnClickLoadListener {
	final WeiboFriendFragment host;

	LoadMoreListener(WeiboFriendFragment host) {
		this.host = host;
	}

	@Override
	public void onLoadMore() {
		host.loadFriends();
	}
}
