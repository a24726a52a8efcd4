package com.lanveria.link.ui.friends;

import android.os.Handler;
import android.os.Message;

import com.lanveria.link.db.ChatDao;

class FriendsHandler extends Handler
{
  final FriendsFragment fragment;
  private final ChatDao statStore;

  FriendsHandler(FriendsFragment paramFragment, ChatDao paramChatDao)
  {
    this.fragment = paramFragment;
    this.statStore = paramChatDao;
  }

  @Override
  public void handleMessage(Message paramMessage) {
    // Message 1 reloads friends and notice counts and redraws; message 3 (the server fetch failed)
    // does the same, so the local list or the no-friends hint replaces the loading view. Other
    // codes are ignored.
    switch (paramMessage.what) {
    case 3:
    case 1:
      this.fragment.friendList = this.fragment.loadLocalFriends();
      this.fragment.unreadCount = this.statStore.getNoticeUnreadCount();
      this.fragment.newFriendCount = this.statStore.getNoticeCount();
      this.fragment.updateContent();
    }
  }
}
