package com.lanveria.link.ui.friends;

import android.os.Bundle;
import android.view.View;

import com.lanveria.link.api.data.Friend;

/**
 * Opens user detail page when item is clicked.
 */
class SearchItemClickListener implements View.OnClickListener {
    /** Owner of listener. */
    final SearchAdapter owner;

    /**
     * Creates an instance.
     * 
     * @param owner search adapter
     */
    SearchItemClickListener(SearchAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be a Friend, or the cast fails.
        Friend data = (Friend) v.getTag();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", data.getUserId());
        bundle.putLong("mid", data.getGameMemberId());
        owner.fragment.notifyListener(9,
                bundle);
    }
}
