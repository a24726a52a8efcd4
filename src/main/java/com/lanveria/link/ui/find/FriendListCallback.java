/*
 * Receives one page of friends from the share helper, appends it to the fragment's list and posts
 * the list update to the UI thread.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.share.ShareListener;

import java.util.List;

class FriendListCallback implements ShareListener {
	final WeiboFriendFragment host;

	FriendListCallback(WeiboFriendFragment host) {
		this.host = host;
	}

	@Override
	public void onResult(int code, Object result) {
		
		host.activity.loadingDialog.dismissProgress();
		if (code == 0 && result != null) {
			List friends = (List) result;
			host.friends.addAll(friends);
			host.activity.runOnUiThread(new FriendListRunnable(this, friends));
		} else {
			// Undoes the page increment from loadFriends, so the next load asks for the same page
			// again. Code 2 shows no toast.
			host.page = host.page-1;
			if (code != 2)
				host.showToast("获取好友失败！");
			host.activity.runOnUiThread(new FriendListStopRunnable(this));
		}
	}
}
