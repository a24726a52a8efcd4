package com.lanveria.link.ui.widget;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanveria.link.common.ScreenAdapter;

/**
 * Feeds a fixed array of strings to the popup's list as plain text rows, and builds each row in
 * code rather than from a layout.
 */
class ListPopupAdapter extends BaseAdapter {
	final ListPopupMenu menu;
	
	private String[] items;
	
	public ListPopupAdapter(ListPopupMenu menu, String[] items) {
		this.menu = menu;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = null;
		if (convertView == null) {
			// Gravity is read from the menu only when a row is built, so a recycled row keeps the
			// alignment it was made with.
			textView = new TextView(menu.mContext);
			// Rows are 35 dp tall and fill the list width, with 13 sp white text and 10 dp of
			// padding on each side.
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenAdapter.dpToPx(35)));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			textView.setTextColor(Color.WHITE);
			textView.setGravity(menu.gravity);
			textView.setPadding(ScreenAdapter.dpToPx(10), 0, ScreenAdapter.dpToPx(10), 0);
			convertView = textView;
		} else {
			textView = (TextView) convertView;
		}

		textView.setText(items[position]);
		return convertView;
	}
}
