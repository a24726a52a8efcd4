/*
 * Click handler bound to one row position. It passes the position and view to the adapter's
 * listener, or does nothing when no listener is set.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	final FriendsConversationAdapter adapter;

	private final int position;

	PositionClickListener(FriendsConversationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onAction(position, v);
		}
	}
}
