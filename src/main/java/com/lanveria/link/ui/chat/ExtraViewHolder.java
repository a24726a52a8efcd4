/*
 * Holds a row's icon and label views so recycled rows skip findViewById.
 */
package com.lanveria.link.ui.chat;

import android.widget.ImageView;
import android.widget.TextView;

class ExtraViewHolder {
	final ExtraAdapter adapter;

	ImageView icon;
	TextView tv;

	ExtraViewHolder(ExtraAdapter extraAdapter) {
		this.adapter = extraAdapter;
	}
}
