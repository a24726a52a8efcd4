/*
 * Click handler that asks its FriendDetailFragment to show the remark dialog, ignoring which view
 * was clicked.
 */
package com.lanveria.link.ui.friends;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final FriendDetailFragment page;

  BackClickListener(FriendDetailFragment paramFragment)
  {
    this.page = paramFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    this.page.showRemarkDialog();
  }
}
