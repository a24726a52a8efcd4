/*
 * On a touch down (action 0) it hides the extra panel and resets the expand button icon; returning
 * false leaves the event for the view's own handling.
 */
package com.lanveria.link.ui.chat;

import android.view.MotionEvent;
import android.view.View;

import com.lanveria.link.DrawableIds;

class HidePanelTouchListener implements View.OnTouchListener {
	final ChatFragment chatView;

	HidePanelTouchListener(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == 0) {
			chatView.extraView.hide();
			chatView.expandButton
					.setImageResource(DrawableIds.spider_chat_expend_selector);
		}
		return false;
	}
}
