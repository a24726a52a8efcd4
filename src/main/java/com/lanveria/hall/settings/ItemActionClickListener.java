/*
 * Forwards a click on a row's action view to the adapter's resendListener, passing the row
 * position fixed at construction and the clicked view.
 */
package com.lanveria.hall.settings;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
    private final int position;
    final UserFeedBackThreadAdapter adapter;

    ItemActionClickListener(final UserFeedBackThreadAdapter adapter,
                            final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is ignored.
        if (adapter.resendListener != null) {
            adapter.resendListener.onItemDelete(position, v);
        }
    }
}
