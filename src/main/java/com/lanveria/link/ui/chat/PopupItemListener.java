/*
 * Popup menu whose first item sends listener event 9 with the friend's uid in a bundle under
 * "uid", and whose second asks to confirm clearing the history; other positions do nothing.
 */
package com.lanveria.link.ui.chat;

import android.content.Context;
import android.os.Bundle;

import com.lanveria.link.ui.widget.ListPopupMenu;

class PopupItemListener extends ListPopupMenu {
	final ChatFragment chatView;

	PopupItemListener(ChatFragment chatFragment, Context content) {
		super(content);
		this.chatView = chatFragment;
	}

	@Override
	public void onItemSelected(int position, Object content) {
		switch (position) {
		case 0: {
			Bundle bundle = new Bundle();
			bundle.putLong("uid", chatView.friendUid);
			chatView.notifyListener(9, bundle);
			break;
		}
		case 1:
			chatView.confirmClearHistory();
			break;
		}
	}
}
