package com.lanveria.widget;

import com.lanveria.link.ui.widget.OnSelectionListener;

/**
 * Passes the keyboard states of KeyboardLayout on to an ItemSelectListener.
 */
class ResizeListener implements OnSelectionListener {
	final ItemSelectListener listener;

	ResizeListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSelected(int selected) {
		listener.onItemSelected(selected);
	}
}
