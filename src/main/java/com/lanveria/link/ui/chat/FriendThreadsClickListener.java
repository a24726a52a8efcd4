/*
 * One listener serves two buttons and tells them apart by identity. The ad close button hides the
 * ad container, and the direct-chat button sends event 2 with no data to the fragment's listener.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

class FriendThreadsClickListener
    implements android.view.View.OnClickListener {

    final FriendThreadsFragment fragment;

    FriendThreadsClickListener(FriendThreadsFragment friendthreadsfragment) {
        fragment = friendthreadsfragment;
    }

    @Override
    public void onClick(View view) {
        if(view == fragment.adCloseButton)
            fragment.adContainer.setVisibility(View.GONE);
        else
        if(view == fragment.directChatButton)
            fragment.notifyListener(2, null);
    }
}
