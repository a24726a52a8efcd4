/*
 * On touch down over the list it hides the keyboard and extra panel and resets the expand icon;
 * returning false keeps the list's own touch handling and scrolling.
 */
package com.lanveria.link.ui.chat;

import android.view.MotionEvent;
import android.view.View;

import com.lanveria.link.DrawableIds;

class ListTouchListener implements View.OnTouchListener {
	final ChatFragment chatView;

	ListTouchListener(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			chatView.activity.hideKeyboard(v);
			chatView.extraView.hide();
			chatView.expandButton
					.setImageResource(DrawableIds.spider_chat_expend_selector);
		}
		return false;
	}
}
