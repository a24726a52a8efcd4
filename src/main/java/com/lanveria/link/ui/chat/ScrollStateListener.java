/*
 * When the user starts dragging the list, it hides the keyboard and extra panel and resets the
 * expand icon; fling and idle states, and onScroll, do nothing.
 */
package com.lanveria.link.ui.chat;

import android.widget.AbsListView;

import com.lanveria.link.DrawableIds;

class ScrollStateListener implements AbsListView.OnScrollListener {
	final ChatFragment chatView;

	ScrollStateListener(ChatFragment chatFragment) {
		this.chatView = chatFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the drag start state triggers, so each drag hides them once.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			chatView.activity.hideKeyboard(view);
			chatView.extraView.hide();
			chatView.expandButton
					.setImageResource(DrawableIds.spider_chat_expend_selector);
		}
	}
}
