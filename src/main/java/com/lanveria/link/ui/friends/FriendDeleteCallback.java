/*
 * Server callback for a friend deletion that posts FriendDeleteToastTask to the UI thread on each
 * call, reaching the activity through the panel's owner chain.
 */
package com.lanveria.link.ui.friends;

import com.lanveria.link.php.PhpCallback;

class FriendDeleteCallback implements PhpCallback
{
  final ConfirmDeleteListener panel;

  FriendDeleteCallback(ConfirmDeleteListener panel) {
    this.panel = panel;
  }

  @Override
  public void onResult(int returnCode, String result) {
    this.panel.owner.owner.activity.runOnUiThread(new FriendDeleteToastTask(this));
  }
}
