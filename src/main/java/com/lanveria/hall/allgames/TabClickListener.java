/*
 * A click on the all-games title selects tab 0, and any other clicked view selects tab 1; the
 * choice is stored in the fragment and the pager moves to that page.
 */
package com.lanveria.hall.allgames;

import android.view.View;

class TabClickListener
  implements View.OnClickListener
{
  final AllGamesFragment fragment;

  TabClickListener(AllGamesFragment paramAllGamesFragment)
  {
    this.fragment = paramAllGamesFragment;
  }

  public void onClick(View paramView)
  {
    if (paramView == this.fragment.allGamesTab)
      this.fragment.selectedTab = 0;
    else
      this.fragment.selectedTab = 1;
    this.fragment.pager.setCurrentItem(this.fragment.selectedTab);
   }
}
