/*
 * A click on a thread row opens the sender's profile through the adapter, except for messages of
 * type 1, 4 or 7, which ignore the click.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

import com.lanveria.link.api.data.ChatMessage;

class ThreadItemClickListener implements View.OnClickListener {
	final FriendsThreadAdapter adapter;
	private final ChatMessage item;

	ThreadItemClickListener(FriendsThreadAdapter friendsThreadAdapter,
			ChatMessage chatMessage) {
		this.adapter = friendsThreadAdapter;
		this.item = chatMessage;
	}

	@Override
	public void onClick(View v) {
		if (item.getType() != 1 && item.getType() != 7
				&& item.getType() != 4) {
			adapter.openUserProfile(item.getSenderId());
		}
	}
}
