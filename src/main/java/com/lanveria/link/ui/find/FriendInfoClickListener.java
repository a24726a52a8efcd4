/*
 * Handles a tap on the action button of a profile drawn by showFriendInfo. With no local friend
 * record it asks the activity to send a friend message; otherwise it passes the stored friend's
 * details to the fragment's listener under code 3.
 */
package com.lanveria.link.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanveria.link.api.data.Friend;
import com.lanveria.link.common.AppMetaData;

class FriendInfoClickListener implements View.OnClickListener {
	final SearchFriendFragment fragment;
	private final long uid;
	private final String name;
	private final String avatar;
	private final Friend friend;

	FriendInfoClickListener(SearchFriendFragment fragment, Friend friend, long uid, String name, String avatar) {
		this.fragment = fragment;
		this.friend = friend;
		this.uid = uid;
		this.name = name;
		this.avatar = avatar;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// friend is the FriendDao lookup made when the profile was drawn, so null means the user
		// was not in the local friend list at that moment.
		if (friend == null) {
			// searchType is read at tap time, so it holds the input kind of the most recent valid
			// search.
			fragment.activity.sendFriendMessage(fragment.searchType, "", uid, name, avatar, AppMetaData.getSpiderGameType(fragment.activity));
		} else {
			// These values come from the stored Friend, not from the uid, name and avatar taken
			// from the search reply.
			Bundle args = new Bundle();
			args.putLong("uid", friend.getUserId());
			args.putString("name", friend.getName());
			args.putString("avator", friend.getAvatar());
			args.putLong("gameid", friend.getGameMemberId());
			args.putInt("gameType", fragment.activity.getResultCode(friend));
			fragment.notifyListener(3, args);
		}
	}

}
