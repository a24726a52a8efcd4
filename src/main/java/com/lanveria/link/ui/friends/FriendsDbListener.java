/*
 * Registered on both the friend store and the chat store. Any change, whatever its arguments,
 * makes the handler reload and redraw, and tells the fragment's listener with event 1.
 */
package com.lanveria.link.ui.friends;

import com.lanveria.link.db.ChangeListener;

class FriendsDbListener
  implements ChangeListener
{
  final FriendsFragment fragment;

  FriendsDbListener(FriendsFragment paramFragment)
  {
    this.fragment = paramFragment;
  }

  @Override
  public void onChanged(String paramString, long paramLong)
  {
    // mHandler was created in onCreate on the main thread, so a change reported from any thread is
    // redrawn on the UI thread.
    this.fragment.mHandler.sendEmptyMessage(1);
    this.fragment.notifyListener(1, null);
  }
}
