/*
 * Any message, whatever its what, reloads the friend's messages from the database, hands them to
 * the adapter and selects the last row at offset 0 from the list's top.
 */
package com.lanveria.link.ui.chat;

import android.os.Handler;
import android.os.Message;

import com.lanveria.link.util.Logger;

class RefreshHandler extends Handler {
	final ChatFragment chatView;

	RefreshHandler(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		chatView.messages = chatView.dbHelper.getMessages(
				chatView.gameType, chatView.friendUid);
		chatView.adapter.setItems(chatView.messages);
		chatView.listView.setSelectionFromTop(
				chatView.messages.size() - 1, 0);
		Logger.error("sample.user", "act:刷新UI。。。");
	}
}
