/*
 * A long press on a thread row opens the delete confirmation for that row. Returning true consumes
 * the event, so no item click follows.
 */
package com.lanveria.link.ui.chat;

import android.view.View;
import android.widget.AdapterView;

class FriendThreadItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener {

    final FriendThreadsFragment fragment;

    FriendThreadItemLongClickListener(FriendThreadsFragment friendthreadsfragment) {
        fragment = friendthreadsfragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i,
                                   long l)
    {   
        fragment.confirmDeleteThread(i);
        return true;
    }
}
