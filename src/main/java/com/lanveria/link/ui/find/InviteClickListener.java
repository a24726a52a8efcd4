/*
 * Sends an invite to one friend. On click it shows progress and publishes the shared microblog
 * text and image, addressed to this friend's name, with InviteCallback reporting the result.
 */
package com.lanveria.link.ui.find;

import android.view.View;

import com.lanveria.link.share.ShareUser;
import com.lanveria.link.ui.manager.ActivityStack;

import java.util.ArrayList;
import java.util.List;

class InviteClickListener implements View.OnClickListener {
	final FriendAdapter host;
	private final ShareUser friend;

	InviteClickListener(FriendAdapter host, ShareUser friend) {
		this.host = host;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		host.host.activity.loadingDialog.showProgress("正在发送请稍后...");
		List users = new ArrayList();
		// The addressee is the friend's name, not the nick shown in the row.
		users.add(friend.getName());
		
		ActivityStack stack = ActivityStack.getInstance();
		host.host.shareHelper.publishWithImageUrl(stack.getWeiboContent(), 
				stack.getWeiboImageUrl(), users, null, new InviteCallback(this));
	}
}
