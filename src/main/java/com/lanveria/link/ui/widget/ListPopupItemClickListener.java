package com.lanveria.link.ui.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reports a tapped row to the menu, passing the adapter's item or null when no adapter is set, and
 * then closes the popup.
 */
class ListPopupItemClickListener implements AdapterView.OnItemClickListener {
	final ListPopupMenu menu;
	
	ListPopupItemClickListener(ListPopupMenu menu) {	
		this.menu = menu;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object item = null;
		if (menu.adapter != null) {
			item = menu.adapter.getItem(position);
		} 
		menu.onItemSelected(position, item);
		menu.dismiss();
	}
}
