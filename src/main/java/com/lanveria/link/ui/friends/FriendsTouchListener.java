/*
 * Hides the keyboard when a touch starts on the list, since action 0 is ACTION_DOWN. It returns
 * false so the list still handles the touch for scrolling and clicks.
 */
package com.lanveria.link.ui.friends;

import android.view.MotionEvent;
import android.view.View;

class FriendsTouchListener
  implements View.OnTouchListener
{
  final FriendsFragment fragment;

  FriendsTouchListener(FriendsFragment paramFragment)
  {
    this.fragment = paramFragment;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == 0) {
      this.fragment.activity.hideKeyboard(paramView);
    }
    return false;
  }
}
