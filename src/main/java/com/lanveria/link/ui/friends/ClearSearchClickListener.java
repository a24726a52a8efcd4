/*
 * Clears the search box and hides the keyboard. Emptying the text sends SearchTextWatcher down its
 * empty branch, which restores the full friend list.
 */
package com.lanveria.link.ui.friends;

import android.view.View;

class ClearSearchClickListener
  implements View.OnClickListener
{
  final FriendsFragment fragment;

  ClearSearchClickListener(FriendsFragment paramFragment)
  {
    this.fragment = paramFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    this.fragment.searchBox.setText("");
    this.fragment.activity.hideKeyboard(this.fragment.searchBox);
  }
}
