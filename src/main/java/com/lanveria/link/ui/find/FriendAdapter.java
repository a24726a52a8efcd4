/*
 * List adapter for the microblog friend list: each row shows one ShareUser's avatar, nick and
 * gender badge, and its button starts an invite through InviteClickListener. Rows are recycled,
 * with a FriendViewHolder stored as the view's tag. setList swaps in the fragment's growing friend
 * list and refreshes the view.
 */
package com.lanveria.link.ui.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.share.ShareUser;
import com.lanveria.link.ui.widget.RoundHead;

import java.util.List;

class FriendAdapter extends BaseAdapter {
	final WeiboFriendFragment host;
	private List list;
	
	/**
	 * The list is kept by reference, and getView casts its items to ShareUser.
	 */
	public FriendAdapter(WeiboFriendFragment host, List list) {
		this.host = host;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		// A new row is inflated only when there is no view to recycle. The holder keeps the four
		// view lookups so a recycled row can be reused without them.
		if (convertView == null) {
			holder = new FriendViewHolder(this);
			
			convertView = LayoutInflater.from(host.activity).inflate(LayoutIds.weibo_friend_list_item, null);
			
			holder.avatar = (RoundHead) convertView.findViewById(ViewIds.head);
			holder.nameView = (TextView) convertView.findViewById(ViewIds.name);
			holder.genderIcon = (ImageView) convertView.findViewById(ViewIds.gender);
			holder.followButton = (Button) convertView.findViewById(ViewIds.btn_sb);
			
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		
		ShareUser friend = (ShareUser) list.get(position);
		int defaultDrawable = DrawableIds.spider_head;
		// Gender 0 shows the boy badge. Gender 1 shows the girl badge and also switches the
		// fallback head to the girl image. Gender -1 hides the badge. Any other value leaves the
		// badge as it was set before.
		switch (friend.getGender()) {
		case 0:
			holder.genderIcon.setVisibility(View.VISIBLE);
			holder.genderIcon.setImageResource(DrawableIds.spider_boy_icon);
			holder.genderIcon.setBackgroundResource(DrawableIds.spider_boy_bg);
			break;
		case 1:
			holder.genderIcon.setVisibility(View.VISIBLE);
			holder.genderIcon.setImageResource(DrawableIds.spider_girl_icon);
			holder.genderIcon.setBackgroundResource(DrawableIds.spider_girl_bg);
			defaultDrawable = DrawableIds.spider_head_girl;
			break;
		case -1:
			holder.genderIcon.setVisibility(View.GONE);
			break;
		}
		holder.avatar.loadHead(friend.getAvatarUrl(), defaultDrawable);
		holder.nameView.setText(friend.getNick());
		// A new listener on each bind keeps a recycled button pointing at the friend now shown in
		// this row.
		holder.followButton.setOnClickListener(new InviteClickListener(this, friend));
		return convertView;
	}
	
	public void setList(List list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
}
