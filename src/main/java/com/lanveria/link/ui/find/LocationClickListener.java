/*
 * Opens the filter popup anchored under the tapped top-right location button.
 */
package com.lanveria.link.ui.find;

import android.view.View;

class LocationClickListener implements View.OnClickListener {
    final NearPeopleFragment fragment;

    LocationClickListener(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showFilterPopup(v);
    }
}
