/*
 * Receives the friend detail response. Code 1 parses the result into the page's searchedUser, and
 * any other code shows a failure toast. In both cases FriendDetailResultTask then finishes the
 * work on the UI thread.
 */
package com.lanveria.link.ui.friends;

import com.lanveria.link.api.data.UserProfile;
import com.lanveria.link.php.PhpCallback;

class FriendDetailCallback implements PhpCallback
{
  final FriendDetailFragment page;

  FriendDetailCallback(FriendDetailFragment paramFragment)
  {
    this.page = paramFragment;
  }

  @Override
  public void onResult(int returnCode, String result) {
    if (returnCode == 1)
      this.page.searchedUser = UserProfile.parseProfile(result);
    else {
      this.page.activity.showToast(-1, "详情获取失败！");
    }

    this.page.activity.runOnUiThread(new FriendDetailResultTask(this, returnCode));
  }
}
