/*
 * Starts loading more items in the list view whenever the view it listens on is clicked.
 */
package com.lanveria.link.ui.widget;

import android.view.View;

class DropRefreshClickListener implements View.OnClickListener {
	final DropRefreshClickLoadListView listView;
	
	DropRefreshClickListener(DropRefreshClickLoadListView listView) {	
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
