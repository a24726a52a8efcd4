/*
 * Lets a tap on the label beside the checkbox toggle it; the change then reaches rememberLocation
 * through the checkbox's own listener.
 */
package com.lanveria.link.ui.find;

import android.view.View;

class RememberTextClickListener implements View.OnClickListener {
    final NearPeopleFragment fragment;

    RememberTextClickListener(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.rememberCheck.setChecked(!this.fragment.rememberCheck.isChecked());
    }
}
