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
    // Only message 1 does anything: it reloads friends and notice counts and redraws. Other codes
    // are ignored.
    switch (paramMessage.what) {
    case 1:
      this.fragment.friendList = this.fragment.loadLocalFriends();
      this.fragment.unreadCount = this.statStore.getNoticeUnreadCount();
      this.fragment.newFriendCount = this.statStore.getNoticeCount();
      this.fragment.updateContent();
    }
  }
}
