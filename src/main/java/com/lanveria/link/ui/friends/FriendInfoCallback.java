/*
 * Handles the friend stats response. Code 1 parses the result into the page's friendInfo, and
 * FriendInfoResultTask is then posted to the UI thread for any code.
 */
package com.lanveria.link.ui.friends;

import com.lanveria.link.api.data.UserStats;
import com.lanveria.link.php.PhpCallback;

class FriendInfoCallback
  implements PhpCallback
{
  final FriendDetailFragment page;

  FriendInfoCallback(FriendDetailFragment paramFragment)
  {
    this.page = paramFragment;
  }

  @Override
  public void onResult(int returnCode, String result) {
    if (returnCode == 1) {
      this.page.friendInfo = UserStats.parse(result);
    }

    this.page.activity.runOnUiThread(new FriendInfoResultTask(this, returnCode));
  }
}
