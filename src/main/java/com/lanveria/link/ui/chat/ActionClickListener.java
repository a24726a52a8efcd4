/*
 * Click handler that ignores the clicked view and always calls the adapter host's
 * notifyListener(15, 1).
 */
package com.lanveria.link.ui.chat;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final FriendsConversationAdapter adapter;

	ActionClickListener(FriendsConversationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.host.notifyListener(15, 1);
	}
}
