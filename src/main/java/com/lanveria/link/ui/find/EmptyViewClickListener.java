/*
 * Passes a tap on the empty-list view to the fragment as notifyListener(4, null), with no extra
 * data.
 */
package com.lanveria.link.ui.find;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    final NearPeopleFragment fragment;

    EmptyViewClickListener(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.notifyListener(4, null);
    }
}
