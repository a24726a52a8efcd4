/*
 * Handles a tap on the action button of a profile drawn by showSearchResult. It sends a friend
 * message when the user is not in the local list; otherwise it passes the existing friend's
 * details to the listener under code 3.
 */
package com.lanveria.link.ui.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanveria.link.api.data.Friend;

class SearchResultClickListener implements View.OnClickListener {
	final SearchFriendFragment fragment;
	private final Friend friend;

	SearchResultClickListener(SearchFriendFragment fragment, Friend friend) {
		this.fragment = fragment;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		if (friend == null) {
			// searchResult and searchType are read at tap time, not when the listener was built.
			fragment.activity.sendFriendMessage(fragment.searchType, "", fragment.searchResult.getUid(),
					fragment.searchResult.getName(), fragment.searchResult.getAvatar(),
					fragment.searchResult.getCurrentGid());
		} else {
			Bundle args = new Bundle();
			args.putLong("uid", friend.getUserId());
			// The friend's remark is used as the name when it is set; an empty remark falls back
			// to getName.
			if (TextUtils.isEmpty(friend.getRemark())) {
				args.putString("name", friend.getName());
			} else {
				args.putString("name", friend.getRemark());
			}
			args.putString("avator", friend.getAvatar());
			args.putLong("gameid", friend.getGameMemberId());
			args.putInt("gameType", fragment.activity.getResultCode(friend));
			fragment.notifyListener(3, args);
		}
	}
}
