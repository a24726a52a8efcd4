/*
 * Holds the views of one friend row, found when the row is inflated and kept as its tag.
 */
package com.lanveria.link.ui.find;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.link.ui.widget.RoundHead;

class FriendViewHolder {
	final FriendAdapter host;
	/**
	 * 头像
	 */
	RoundHead avatar;
	
	TextView nameView;
	
	ImageView genderIcon;
	
	Button followButton;

	FriendViewHolder(FriendAdapter host) {
		this.host = host;
	}
	
}
