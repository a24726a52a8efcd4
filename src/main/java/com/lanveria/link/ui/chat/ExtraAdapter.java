/*
 * List adapter for the extra panel's choices, all read from the chat_extra_names string array,
 * which each method loads lazily into the panel's shared extraNames field. Each entry is split on
 * commas: part 0 is the label, part 1 a field name resolved to a drawable id, and part 2 an
 * integer extra type that icon clicks hand to the panel's showArea.
 */
package com.lanveria.link.ui.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.link.ChatRes;
import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.util.ReflectionUtils;

class ExtraAdapter extends BaseAdapter {
	final ChatExtraFragment panel;

	ExtraAdapter(ChatExtraFragment chatExtraFragment) {
		this.panel = chatExtraFragment;
	}

	public int getExtraType(int position) {
		if (panel.extraNames == null) {
			panel.extraNames = panel.activity.getResources()
					.getStringArray(ChatRes.chat_extra_names);
		}
		String text = panel.extraNames[position];

		String[] contents = text.split(",");

		// Entries need at least three parts with an integer third; for an entry like "A,b,3" this
		// returns 3, and otherwise the index or parseInt throws.
		return Integer.parseInt(contents[2]);
	}

	@Override
	public int getCount() {
		if (panel.extraNames == null) {
			panel.extraNames = panel.activity.getResources()
					.getStringArray(ChatRes.chat_extra_names);
		}
		return panel.extraNames.length;
	}

	@Override
	public Object getItem(int position) {
		if (panel.extraNames == null) {
			panel.extraNames = panel.activity.getResources()
					.getStringArray(ChatRes.chat_extra_names);
		}
		return panel.extraNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExtraViewHolder holder;
		if (convertView == null) {
			holder = new ExtraViewHolder(this);
			convertView = LayoutInflater.from(panel.activity).inflate(
					LayoutIds.chat_extra_choose_item, null);
			// Inflating with a null parent leaves the row without layout params, so they are set
			// here to fill the cell.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT));
			holder.icon = (ImageView) convertView.findViewById(ViewIds.icon);
			holder.tv = (TextView) convertView.findViewById(ViewIds.name);
			convertView.setTag(holder);
		} else {
			holder = (ExtraViewHolder) convertView.getTag();
		}
		if (panel.extraNames == null) {
			panel.extraNames = panel.activity.getResources()
					.getStringArray(ChatRes.chat_extra_names);
		}
		String[] contents = panel.extraNames[position].split(",");
		holder.tv.setText(contents[0]);
		int resId = ReflectionUtils.getIntFieldValue(contents[1]);
		// A name that resolves to zero or less falls back to the launcher icon.
		if (resId <= 0) {
			resId = DrawableIds.ic_launcher;
		}
		holder.icon.setImageResource(resId);
		// A new listener is bound on every call, so a recycled row clicks with its current
		// position, not the one it was built for.
		holder.icon.setOnClickListener(new ExtraClickListener(this, position));
		return convertView;
	}
}
