/*
 * Finishes a detail load on the UI thread. It always dismisses the sending dialog's progress, then
 * fills the search info only when the code was 1 and searchedUser is set; otherwise it calls
 * onLoadFailed.
 */
package com.lanveria.link.ui.friends;

class FriendDetailResultTask
  implements Runnable
{
  final FriendDetailCallback callback;
  private final int resultCode;

  FriendDetailResultTask(FriendDetailCallback paramFriendDetailCallback, int paramInt)
  {
    this.callback = paramFriendDetailCallback;
    this.resultCode = paramInt;
  }

  @Override
  public void run() {
    this.callback.page.activity.sendingDialog.dismissProgress();
    if ((this.resultCode == 1) && (this.callback.page.searchedUser != null))
      this.callback.page.fillSearchInfo();
    else
      this.callback.page.onLoadFailed();
  }
}
