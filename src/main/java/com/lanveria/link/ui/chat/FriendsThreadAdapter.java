/*
 * Adapts a list of ChatMessage items to conversation-thread rows showing an avatar, a name, a time
 * and a last-message preview. getView fills the preview from the message content, replaces it with
 * a localized label for image, voice or video messages of type 2, and lets a saved draft for the
 * sender override both. A positive send state is shown as a number, and tapping the avatar goes
 * through ThreadItemClickListener. openUserProfile forwards a uid to the host fragment under event
 * code 9.
 */
package com.lanveria.link.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.ui.widget.RoundHead;
import com.lanveria.link.util.TimeFormatter;

import java.util.List;

public class FriendsThreadAdapter extends BaseAdapter {
	private List items;
	private BaseFragment host;
	private Activity mActivity;
	private LayoutInflater inflater;
	private ItemActionListener2 listener;

	public FriendsThreadAdapter(BaseFragment host, List items) {
		this.items = items;
		this.host = host;
		mActivity = host.activity;
		inflater = LayoutInflater.from(mActivity);
	}

	final void openUserProfile(long uid) {
		Bundle bundle = new Bundle();
		bundle.putLong("uid", uid);
		// The uid goes in a bundle under event code 9, the same code the conversation adapter uses
		// for profiles.
		host.notifyListener(9, bundle);
	}

	public void setListener(ItemActionListener2 listener) {
		this.listener = listener;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ThreadViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.friends_threads_item, null);
			holder = new ThreadViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.date);
			holder.avatar = (RoundHead) convertView.findViewById(ViewIds.icon);
			holder.contentView = (TextView) convertView.findViewById(ViewIds.name);
			holder.nameView = (TextView) convertView.findViewById(ViewIds.resent_sms);
			holder.timeView = (TextView) convertView.findViewById(ViewIds.unread_count);
			holder.statusIcon = (ImageView) convertView.findViewById(ViewIds.fail_send);
			holder.actionButton = (Button) convertView.findViewById(ViewIds.btn_del);
			convertView.setTag(holder);
		} else {
			holder = (ThreadViewHolder) convertView.getTag();
		}
		// The holder names do not match what they show: contentView gets the name, nameView the
		// preview, titleView the formatted time and timeView the send-state number.
		ChatMessage chatMessage = (ChatMessage) items.get(position);
		holder.timeView.setVisibility(View.GONE);
		holder.contentView.setText(chatMessage.getName());
		holder.nameView.setText(chatMessage.getContent());
		holder.nameView = (TextView) convertView.findViewById(ViewIds.resent_sms);
		holder.titleView.setText(TimeFormatter.formatMessageTime(chatMessage.getTime(), true));
		holder.avatar.loadHead(chatMessage.getAvatar(), DrawableIds.spider_head);
		// Only type 2 relabels by content type; content type 1 and unlisted types keep the raw
		// content, and types 3 and 4 leave the preview as set above.
		if (chatMessage.getType() == 2) {
			switch (chatMessage.getContentType()) {// 内容类型
			case 1:// chat_type_txt文本消息类型
				holder.nameView.setText(chatMessage.getContent());
				break;
			case 2:// chat_type_img图片消息类型
				holder.nameView.setText(this.mActivity.getString(StringResourceIds.chat_type_img));
				break;
			case 3:// chat_type_voice语音消息类型
				holder.nameView.setText(mActivity.getString(StringResourceIds.chat_type_voice));
				break;
			case 5:// chat_type_vedio视频消息类型
				holder.nameView.setText(mActivity.getString(StringResourceIds.chat_type_vedio));
				break;
			}
		} else if (chatMessage.getType() == 3) {

		} else if (chatMessage.getType() == 4) {

		}
		// 有草稿时显示草稿内容
		String str = ActivityStack.getInstance().getDraft(chatMessage.getSenderId());
		// A non-empty draft stored for the sender id replaces whatever preview was set above.
		if (!TextUtils.isEmpty(str)) {
			holder.nameView.setText("草稿：" + str);
		}
		holder.statusIcon.setVisibility(View.GONE);
		// A send state of 0 or less hides the number; e.g. 3 shows the text "3".
		if (chatMessage.getSendState() > 0) {
			holder.timeView.setText(String.valueOf(chatMessage.getSendState()));
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			holder.timeView.setVisibility(View.GONE);
		}
		holder.avatar.setOnClickListener(new ThreadItemClickListener(this, chatMessage));
		// Recycled rows are reset here: the delete button and status icon are hidden and the time
		// is shown on every bind.
		holder.actionButton.setVisibility(View.GONE);
		holder.titleView.setVisibility(View.VISIBLE);
		return convertView;
	}
}
