/*
 * Handles clicks on a friend row's avatar. For entries where isFriend holds, it bundles the user's
 * details and a game type and passes them to the fragment's notifyListener with code 3.
 */
package com.lanveria.link.ui.friends;

import android.os.Bundle;
import android.view.View;

import com.lanveria.link.api.data.Friend;

class AvatarClickListener implements View.OnClickListener{
	final FriendListAdapter owner;

	AvatarClickListener(FriendListAdapter adapter) {
		this.owner = adapter;
	}
  
	@Override
	public void onClick(View view) {
		// The clicked view's tag must be a FriendViewHolder, and that holder's avatar tag must be
		// the row's Friend, or this cast fails.
		Friend friend = (Friend) ((FriendViewHolder) view.getTag()).avatar
				.getTag();
		if (friend.isFriend()) {
			Bundle map = new Bundle();
			map.putLong("uid", friend.getUserId());
			map.putString("name", friend.getDisplayName());
			map.putString("avator", friend.getAvatar());
			int gameType = owner.activity.getResultCode(friend);
			map.putInt("gameType", gameType);

			owner.fragment.notifyListener(3, map);
		} 
	}

}
