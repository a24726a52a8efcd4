/*
 * Caches the views of one row of FriendsThreadAdapter's list, so a recycled row is refilled
 * without looking each view up again.
 */
package com.lanveria.link.ui.chat;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.link.ui.widget.RoundHead;

class ThreadViewHolder {
	final FriendsThreadAdapter adapter;

	RoundHead avatar;
	TextView nameView;
	TextView titleView;
	TextView contentView;
	TextView timeView;
	ImageView statusIcon;
	Button actionButton;

	ThreadViewHolder(FriendsThreadAdapter friendsThreadAdapter) {
		this.adapter = friendsThreadAdapter;
	}
}
