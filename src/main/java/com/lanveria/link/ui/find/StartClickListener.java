/*
 * Start-button handler that hands off to startSearch, which swaps in the list area and requests
 * nearby users.
 */
package com.lanveria.link.ui.find;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final NearPeopleFragment fragment;

    StartClickListener(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startSearch();
    }
}
