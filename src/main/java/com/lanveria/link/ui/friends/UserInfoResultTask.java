/*
 * On the UI thread it dismisses the progress dialog, then passes the parsed name, avatar URL and
 * gender to updateHeader when the code was 1 and loaded is set; otherwise it calls onLoadFailed.
 */
package com.lanveria.link.ui.friends;

class UserInfoResultTask
  implements Runnable
{
  final FriendProfileCallback callback;
  private final int resultCode;

  UserInfoResultTask(FriendProfileCallback callback, int paramInt)
  {
    this.callback = callback;
    this.resultCode = paramInt;
  }

  @Override
  public void run() {
    this.callback.page.activity.sendingDialog.dismissProgress();
    if ((this.resultCode == 1) && (this.callback.loaded))
      this.callback.page.updateHeader(this.callback.name, this.callback.avatarUrl, this.callback.gender);
    else
      this.callback.page.onLoadFailed();
  }
}
