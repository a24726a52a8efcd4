/*
 * Handles the server friend sync. A failure code sends message 3, so the handler redraws from
 * local data, and leaves friends unsynced; success marks them synced. Either way HideLoadingTask
 * is posted.
 */
package com.lanveria.link.ui.friends;

import java.util.List;

import com.lanveria.link.api.ResultListener;
import com.lanveria.link.user.UserInfo;

class FriendsRequestCallback implements ResultListener
{
  final FriendsFragment fragment;

  FriendsRequestCallback(FriendsFragment paramFragment)
  {
    this.fragment = paramFragment;
  }

  @Override
  public void onResult(int returnCode, String desc, List friendList)
  {
    if (returnCode != 1) {
      this.fragment.mHandler.sendEmptyMessage(3);
      UserInfo.getInstance().setFriendsSynced(false);
    } else {
      UserInfo.getInstance().setFriendsSynced(true);
    }
    this.fragment.activity.runOnUiThread(new HideLoadingTask(this));
  }
}
