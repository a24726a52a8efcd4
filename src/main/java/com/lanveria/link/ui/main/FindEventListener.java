/*
 * Passes every find tab event, unchanged, to the friends main fragment's notifyListener.
 */
package com.lanveria.link.ui.main;

import com.lanveria.link.ui.EventListener;

class FindEventListener implements EventListener {
    final FriendsMainFragment fragment;

    FindEventListener(FriendsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int type, Object data) {
        fragment.notifyListener(type, data);
    }
}
