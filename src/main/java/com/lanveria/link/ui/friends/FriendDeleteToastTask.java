/*
 * Runs on the UI thread and shows the deletion success string, getting both the activity and the
 * text through the callback's panel.owner.owner chain.
 */
package com.lanveria.link.ui.friends;

import com.lanveria.link.StringResourceIds;

class FriendDeleteToastTask implements Runnable
{
  final FriendDeleteCallback callback;

  FriendDeleteToastTask(FriendDeleteCallback paramFriendDeleteCallback)
  {
    this.callback = paramFriendDeleteCallback;
  }

  @Override
  public void run()
  {
    this.callback.panel.owner.owner.activity.showMessage(this.callback.panel.owner.owner.activity.getString(StringResourceIds.del_suc));
  }
}
