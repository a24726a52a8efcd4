/*
 * Callback for a request to load the next batch of items.
 */
package com.lanveria.link.ui.widget;

public interface OnClickLoadListener {
	/**
	 * 加载更多
	 */
	public void onLoadMore();
}
