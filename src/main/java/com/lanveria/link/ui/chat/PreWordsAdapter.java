/*
 * List adapter for preset phrases from the chat_pre_words string array, loaded lazily into the
 * panel's shared emojiNames field by whichever method runs first. getItem and
 * ExtraItemClickListener both read through getPreWord, so rows and clicks see the same array and
 * positions.
 */
package com.lanveria.link.ui.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanveria.link.ChatRes;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;

class PreWordsAdapter extends BaseAdapter {
	final ChatExtraFragment panel;

	PreWordsAdapter(ChatExtraFragment chatExtraFragment) {
		this.panel = chatExtraFragment;
	}

	public String getPreWord(int position) {
		if (panel.emojiNames == null) {
			panel.emojiNames = panel.activity.getResources()
					.getStringArray(ChatRes.chat_pre_words);
		}
		return panel.emojiNames[position];
	}

	@Override
	public int getCount() {
		if (panel.emojiNames == null) {
			panel.emojiNames = panel.activity.getResources()
					.getStringArray(ChatRes.chat_pre_words);
		}
		return panel.emojiNames.length;
	}

	@Override
	public Object getItem(int position) {
		return getPreWord(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreWordsViewHolder holder;
		// New rows are inflated once and keep their TextView in a holder on the tag; recycled rows
		// reuse it and only get new text.
		if (convertView == null) {
			convertView = LayoutInflater.from(panel.activity).inflate(
					LayoutIds.common_words_item, null);
			holder = new PreWordsViewHolder(this);
			holder.tv = (TextView) convertView.findViewById(ViewIds.text);
			convertView.setTag(holder);
		} else {
			holder = (PreWordsViewHolder) convertView.getTag();
		}
		if (panel.emojiNames == null) {
			panel.emojiNames = panel.activity.getResources()
					.getStringArray(ChatRes.chat_pre_words);
		}
		holder.tv.setText(panel.emojiNames[position]);
		return convertView;
	}
}
