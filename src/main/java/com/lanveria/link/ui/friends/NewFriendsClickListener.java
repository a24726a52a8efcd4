/*
 * Marks new friend requests as read in ActivityStack, which hides their count in
 * updateNewFriendsBadge when there are no notices. It then sends event 18 to the fragment's
 * listener.
 */
package com.lanveria.link.ui.friends;

import android.view.View;

import com.lanveria.link.ui.manager.ActivityStack;

class NewFriendsClickListener
  implements View.OnClickListener
{
  final FriendsFragment fragment;

  NewFriendsClickListener(FriendsFragment paramFragment)
  {
    this.fragment = paramFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    ActivityStack.getInstance().setNewFriendsRead(true);
	  this.fragment.notifyListener(18, null);
  }
}
