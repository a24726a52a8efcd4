/*
 * One click handler serves the chat tab, the friend tab and the header right button. It hides the
 * keyboard first, then, by view identity, animates the pager to page 0 or page 1, or opens the
 * find screen.
 */
package com.lanveria.hall.spider;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final SpiderFriendFragment panel;

    TabClickListener(SpiderFriendFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.homeActivity.hideKeyboard(v);
        if (v == panel.chatTab) {
            panel.viewPager.setCurrentItem(0, true);
        } else if (v == panel.friendTab) {
            panel.viewPager.setCurrentItem(1, true);
        } else if (v == panel.headRightButton) {
            panel.homeActivity.openFind();
        }
    }
}
