/*
 * A list adapter that shows Friend objects from a replaceable list, one row per friend. Each row
 * shows the remark or name, an online or offline label and an avatar. Rows are recycled through a
 * FriendItemHolder kept in the view's tag. Each avatar carries its Friend as a tag and shares one
 * headClickListener, while each row gets its own FriendEnterClickListener.
 */
package com.lanveria.link.ui.friends;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.Friend;
import com.lanveria.link.ui.BaseActivity;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.widget.RoundHead;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
	private List items;
	AlertDialog menuDialog;
	/**
	 * This one listener serves every row's avatar; getView sets the row's Friend as the avatar tag
	 * before attaching it.
	 */
	View.OnClickListener headClickListener = new SearchItemClickListener(this);
	View.OnLongClickListener headLongClickListener = new DeleteFriendLongClickListener(this);
	private LayoutInflater inflater;
	BaseActivity activity;
	BaseFragment fragment;
	public SearchAdapter(BaseFragment fragment,List items) {
		super();
		this.items = items;
		this.fragment = fragment;
		this.activity = fragment.activity;
		this.inflater = LayoutInflater.from(activity);
	}
	/**
	 * The new list is kept by reference, and notifyDataSetChanged redraws the rows from it.
	 */
	public void updateData(List data) {
		this.items = data;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendItemHolder viewHolder = null;
		if(null == convertView){
			inflater.inflate(LayoutIds.friend_expand_child_item, null);// 加载自定义布局
			viewHolder = new FriendItemHolder(this);
			convertView = inflater.inflate(LayoutIds.friend_expand_child_item, null);
			viewHolder.avatarView = (RoundHead) convertView.findViewById(ViewIds.head_icon);
			viewHolder.countView = (TextView) convertView.findViewById(ViewIds.name);
			viewHolder.nameView = (TextView) convertView.findViewById(ViewIds.state_text);
			viewHolder.detailView = (TextView) convertView.findViewById(ViewIds.oter_info_text);
            convertView.setTag(viewHolder);
		}else{
			viewHolder = (FriendItemHolder) convertView.getTag();
		}
		Friend friend = (Friend) items.get(position);
		String friendRemark = friend.getRemark();
		// A non-empty remark is shown in place of the friend's name.
		String friendInfo = TextUtils.isEmpty(friendRemark) ? friend
				.getName() : friendRemark;
		viewHolder.countView.setText(friendInfo);
		// Online value 1 shows the online label; any other value shows offline.
		viewHolder.nameView.setText("("
				+ (friend.getOnline() == 1 ? (activity.getString(StringResourceIds.online)) : (activity.getString(StringResourceIds.offline))) + ")");
		final String avator = friend.getAvatar();
		viewHolder.avatarView.loadHead(avator, DrawableIds.spider_head);
		// Only an online value of exactly 0 grays the avatar, so values other than 0 and 1 show
		// the offline text with a normal avatar.
		if (friend.getOnline() == 0) {
			viewHolder.avatarView.grayOut();
		} 
		viewHolder.avatarView.setTag(friend);
		viewHolder.avatarView.setOnClickListener(headClickListener);
		// A new listener is made on each bind, so a recycled row always points to the friend at
		// its current position.
		convertView.setOnClickListener(new FriendEnterClickListener(this,friend));
		return convertView;
	}

}
