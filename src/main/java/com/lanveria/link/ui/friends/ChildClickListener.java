/*
 * Click handler that reads the Friend stored as the clicked view's tag and forwards its user id
 * and game member id, as "uid" and "mid" in a Bundle, to the adapter's fragment with event code 9.
 */
package com.lanveria.link.ui.friends;

import android.os.Bundle;
import android.view.View;

import com.lanveria.link.api.data.Friend;

class ChildClickListener implements View.OnClickListener {
    final FriendListAdapter owner;

    ChildClickListener(FriendListAdapter friendListAdapter) {
        super();
        owner = friendListAdapter;
    }

    @Override
    public void onClick(View view) {
        // The view must carry a Friend as its tag; FriendListAdapter sets that on the avatar
        // before it attaches this listener.
        Friend f = (Friend) view.getTag();
        Bundle bundle = new Bundle();
        bundle.putLong("uid",
                f.getUserId());
        bundle.putLong("mid",
                f.getGameMemberId());
        owner.fragment.notifyListener(9, bundle);
    }
}
