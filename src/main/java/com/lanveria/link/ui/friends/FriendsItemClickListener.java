/*
 * Item clicks on the friend list only hide the soft keyboard for the clicked view.
 */
package com.lanveria.link.ui.friends;

import android.view.View;
import android.widget.AdapterView;

class FriendsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FriendsFragment fragment;

  FriendsItemClickListener(FriendsFragment paramFragment)
  {
    this.fragment = paramFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.fragment.activity.hideKeyboard(paramView);
  }
}
