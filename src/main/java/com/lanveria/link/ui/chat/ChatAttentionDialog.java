package com.lanveria.link.ui.chat;

import android.content.Context;

import com.lanveria.link.ui.widget.AttentionDialog;

class ChatAttentionDialog extends AttentionDialog {
	final ChatFragment chatView;

	ChatAttentionDialog(ChatFragment chatFragment, Context context, String text,
			int gravity) {
		super(context, text, gravity);
		this.chatView = chatFragment;
	}

	@Override
	public void onPrimaryAction() {
		// The parent's primary action runs first. Then the whole conversation with this friend is
		// deleted.
		super.onPrimaryAction();
		chatView.dbHelper.deleteTalk(chatView.gameType,
				chatView.friendUid);
	}
}
