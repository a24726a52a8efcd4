/*
 * A click handler bound to one Friend when it is created. Each click passes that friend's game
 * member id to the owning adapter's trackFriend.
 */
package com.lanveria.link.ui.friends;

import android.view.View;

import com.lanveria.link.api.data.Friend;

class DeleteClickListener implements View.OnClickListener{
	final FriendListAdapter owner;

	private final Friend friend;

	DeleteClickListener(FriendListAdapter friendlistadapter, Friend friend) {
		owner = friendlistadapter;
		this.friend = friend;
	}
  
	@Override
	public void onClick(View view) {
		owner.trackFriend(friend.getGameMemberId());
		
	}

}
