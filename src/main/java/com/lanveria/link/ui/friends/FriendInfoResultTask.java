/*
 * On the UI thread it dismisses the progress dialog, then fills the friend info if the code was 1
 * and friendInfo is non-null, and calls onLoadFailed otherwise.
 */
package com.lanveria.link.ui.friends;

class FriendInfoResultTask implements Runnable
{
  final FriendInfoCallback callback;
  private final int resultCode;

  FriendInfoResultTask(FriendInfoCallback paramFriendInfoCallback, int paramInt)
  {
    this.callback = paramFriendInfoCallback;
    this.resultCode = paramInt;
  }

  @Override
  public void run() {
    this.callback.page.activity.sendingDialog.dismissProgress();
    if ((this.resultCode == 1) && (this.callback.page.friendInfo != null))
      this.callback.page.fillFriendInfo();
    else
      this.callback.page.onLoadFailed();
  }
}
