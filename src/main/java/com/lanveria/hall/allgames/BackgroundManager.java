package com.lanveria.hall.allgames;

import android.support.v4.view.ViewPager;

/**
 * Follows the pager: the page shown becomes the selected tab, and the tab backgrounds are redrawn.
 */
class BackgroundManager
  implements ViewPager.OnPageChangeListener
{
  final AllGamesFragment fragment;

  BackgroundManager(AllGamesFragment paramAllGamesFragment)
  {
    this.fragment = paramAllGamesFragment;
  }

  public void onPageScrollStateChanged(int paramInt)
  {
  }

  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  public void onPageSelected(int paramInt)
  {
    this.fragment.selectedTab = paramInt;
    this.fragment.updateTabs();
    // Kept at once: leaving the app ends the process before onDestroy could store it.
    this.fragment.prefs.edit().putInt("item_index", paramInt).commit();
  }
}
