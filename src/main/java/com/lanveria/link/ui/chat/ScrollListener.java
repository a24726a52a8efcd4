/*
 * On selection type -3 it smooth-scrolls to the last message; the size check avoids scrolling to
 * -1 on an empty list.
 */
package com.lanveria.link.ui.chat;

import com.lanveria.link.ui.widget.OnSelectionListener;

class ScrollListener implements OnSelectionListener {
	final ChatFragment chatView;

	ScrollListener(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public void onSelected(int type) {
		if (type == -3 && chatView.messages.size() > 0) {
			chatView.listView.smoothScrollToPosition(chatView.messages
					.size() - 1);
		}
	}
}
