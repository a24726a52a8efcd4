/*
 * Clicking the fragment's root view hides the soft keyboard, so a tap outside the search box
 * dismisses it.
 */
package com.lanveria.link.ui.friends;

import android.view.View;

class FriendsRootClickListener
  implements View.OnClickListener
{
  final FriendsFragment fragment;

  FriendsRootClickListener(FriendsFragment paramFragment)
  {
    this.fragment = paramFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    this.fragment.activity.hideKeyboard(paramView);
  }
}
