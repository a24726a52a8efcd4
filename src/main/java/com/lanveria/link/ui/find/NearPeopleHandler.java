/*
 * Redraw step for the nearby screen. Any message resets the list to all nearby users, updates the
 * empty view and reveals the filter button.
 */
package com.lanveria.link.ui.find;

import android.os.Handler;
import android.os.Message;

class NearPeopleHandler extends Handler {
    final NearPeopleFragment fragment;

    NearPeopleHandler(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.fragment.filterBySex(-1);
        this.fragment.updateEmptyView();
        this.fragment.locationButton.setVisibility(0);
    }
}
