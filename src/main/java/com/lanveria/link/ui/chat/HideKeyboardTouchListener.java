/*
 * On touch-down (action 0, MotionEvent.ACTION_DOWN) asks the adapter to hide the keyboard. It
 * returns false, so the view still handles the touch.
 */
package com.lanveria.link.ui.chat;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final FriendsConversationAdapter adapter;

	HideKeyboardTouchListener(FriendsConversationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == 0) {
			adapter.hideKeyboard(v);
		}
		return false;
	}
}
