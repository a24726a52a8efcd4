/*
 * Click handler bound to one message. It opens the profile of that message's sender and passes the
 * clicked view on to the adapter.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

import com.lanveria.link.api.data.ChatMessage;

class FriendClickListener implements View.OnClickListener {
	final FriendsConversationAdapter adapter;

	private final ChatMessage message;

	FriendClickListener(FriendsConversationAdapter adapter, ChatMessage chatEvent) {
		this.adapter = adapter;
		message = chatEvent;
	}

	@Override
	public void onClick(View v) {
		adapter.openProfile(message.getSenderId(), v);
	}
}
