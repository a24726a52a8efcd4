/*
 * Ignores both arguments and reacts to any DAO change. It posts message 0 so that refresh runs
 * through the handler, and reports event 1 to the fragment's listener at once on the calling
 * thread.
 */
package com.lanveria.link.ui.chat;

import com.lanveria.link.db.ChangeListener;

class ThreadChangeObserver
    implements ChangeListener {

    final FriendThreadsFragment fragment;

    ThreadChangeObserver(FriendThreadsFragment friendthreadsfragment) {
        fragment = friendthreadsfragment;
    }

    @Override
    public void onChanged(String s, long l1) {
        fragment.mHandler.sendEmptyMessage(0);
        fragment.notifyListener(1, null);
    }
}
