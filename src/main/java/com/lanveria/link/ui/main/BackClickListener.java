/*
 * A click listener that sends a click on its view to the friends main fragment's back handling.
 */
package com.lanveria.link.ui.main;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
    final FriendsMainFragment fragment;

    BackClickListener(FriendsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackPressed();
    }
}
