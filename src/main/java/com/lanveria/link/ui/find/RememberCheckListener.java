/*
 * Copies the remember checkbox state into the fragment's rememberLocation flag, which initViews
 * and onCreateView read to choose between the list and the start prompt.
 */
package com.lanveria.link.ui.find;

import android.widget.CompoundButton;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NearPeopleFragment fragment;

    RememberCheckListener(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.fragment.rememberLocation = isChecked;
    }
}
