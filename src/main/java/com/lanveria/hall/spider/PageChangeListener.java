package com.lanveria.hall.spider;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab highlight in step with the page the pager shows.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SpiderFriendFragment panel;

    PageChangeListener(SpiderFriendFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        panel.updateTabs(position);
    }
}
