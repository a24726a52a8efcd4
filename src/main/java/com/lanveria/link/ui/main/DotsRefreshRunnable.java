/*
 * Runs on the UI thread after referrals load and sets the find and friends new-item dots from the
 * lists in ActivityStack. A dot becomes visible when its list has at least one entry, and gone
 * when the list is null or empty. A dot that is already shown is left as it is.
 */
package com.lanveria.link.ui.main;

import android.view.View;

import com.lanveria.link.ui.manager.ActivityStack;

class DotsRefreshRunnable implements Runnable {
    final ReferralCallback callback;

    DotsRefreshRunnable(ReferralCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ActivityStack manager = ActivityStack.getInstance();
        // isShown is also false when an ancestor is hidden, so a dot inside a hidden parent is
        // still updated.
        if (!callback.fragment.newFindDot.isShown()) {
            if (manager.getFindReferrals() != null
                    && manager.getFindReferrals().size() >= 1) {
                callback.fragment.newFindDot.setVisibility(View.VISIBLE);
            } else {
                callback.fragment.newFindDot.setVisibility(View.GONE);
            }
        }
        if (!callback.fragment.newFriendsDot.isShown()) {
            if (manager.getFriendReferrals() != null
                    && manager.getFriendReferrals().size() >= 1) {
                callback.fragment.newFriendsDot.setVisibility(View.VISIBLE);
            } else {
                callback.fragment.newFriendsDot.setVisibility(View.GONE);
            }
        }
    }
}
