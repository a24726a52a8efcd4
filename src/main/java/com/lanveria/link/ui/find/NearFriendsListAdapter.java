/*
 * Adapter for nearby players. Each row shows an avatar with a gender-based fallback, the nickname
 * and a rounded distance label. A per-row NearFriendClickListener receives the adapter and that
 * row's GameFriend. sendApplyBundle raises event 9 with apply_type 10001, while applyFriend sends
 * message type 10001 directly through the activity. updateList swaps the backing list and redraws.
 */
package com.lanveria.link.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.GameFriend;
import com.lanveria.link.ui.BaseActivity;
import com.lanveria.link.ui.widget.RoundHead;

import java.util.List;

/**
 * 
 * 附近好友列表adapter
 * 
 */
public class NearFriendsListAdapter extends BaseAdapter {

	private BaseActivity activity;
	private com.lanveria.link.ui.BaseFragment fragment;

	public NearFriendsListAdapter(com.lanveria.link.ui.BaseFragment fragment,
			List friends) {
		super();
		this.fragment = fragment;
		activity = fragment.activity;
		nearFriends = friends;
	}

	private List nearFriends;

	/**
	 * Rounds the distance up to a coarse unit and appends the near_less_than suffix.
	 */
	private String formatDistance(long distance) {
		StringBuilder sb = new StringBuilder();

		// Above 3000 the label is capped at 10 kilometer.
		if (distance > 3000) {
			sb.append("10").append(
					activity.getString(StringResourceIds.kilometer));
		} else if (distance > 900 && distance <= 3000) {

			// From 901 to 3000 it rounds up to whole kilometers: 1500 gives 2 and 950 gives 1.
			long d = distance / 1000;
			if (distance % 1000 > 0) {
				d += 1;
			}
			sb.append(d).append(
					activity.getString(StringResourceIds.kilometer));
		} else {
			// Up to 900 it rounds up to the next hundred meters, and 0 is raised to 100: 250 gives
			// 300, and 900 stays 900.
			long d = distance / 100;
			if (distance % 100 > 0) {
				d += 1;
			} else if (d == 0) {
				d = 1;
			}
			d *= 100;
			sb.append(d).append(activity.getString(StringResourceIds.meter));
		}

		sb.append(activity.getString(StringResourceIds.near_less_than));
		return sb.toString();
	}

	private void applyFriend(GameFriend item) {
		activity.sendFriendMessage(10001, "", item.getUserId(), item.getNick(),item.getAvatar(),item.getGameId());
	}

	final void sendApplyBundle(GameFriend friend) {
		Bundle data = new Bundle();
		data.putLong("uid", friend.getUserId());
		data.putLong("mid", friend.getGameUid());
		data.putInt("apply_type", 10001);
		fragment.notifyListener(9, data);
	}

	public void updateList(List friends) {
		nearFriends = friends;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return nearFriends.size();
	}

	@Override
	public Object getItem(int position) {
		return nearFriends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NearFriendViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new NearFriendViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					LayoutIds.near_people_item_new, null);
			viewHolder.avatar = (RoundHead) convertView
					.findViewById(ViewIds.head_icon);
			viewHolder.nameView = (TextView) convertView
					.findViewById(ViewIds.name);
			viewHolder.distanceView = (TextView) convertView
					.findViewById(ViewIds.distance);
			viewHolder.stateView = (TextView) convertView
					.findViewById(ViewIds.state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NearFriendViewHolder) convertView.getTag();
		}
		final GameFriend friend = (GameFriend) nearFriends.get(position);

		int defaultResId = DrawableIds.spider_head;
		// Gender 1 picks the girl placeholder; any other value keeps the default head.
		if (friend.getGender() == 1) {
			defaultResId = DrawableIds.spider_head_girl;
		}
		viewHolder.avatar.loadHead(friend.getAvatar(), defaultResId);
		viewHolder.nameView.setText(friend.getNick());
		viewHolder.distanceView.setText(formatDistance(friend.getDistance()));

		// A fresh listener per bind ties the click to this position's friend, so recycled rows
		// stay correct.
		convertView.setOnClickListener(new NearFriendClickListener(this, friend));
		return convertView;
	}

}
