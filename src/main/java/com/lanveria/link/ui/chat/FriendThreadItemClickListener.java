/*
 * Opens a conversation when a thread row is tapped. The row's ChatMessage is packed into a Bundle
 * with the uid, name, avatar and gameType keys and sent to the fragment's listener as event 3.
 */
package com.lanveria.link.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanveria.link.api.data.ChatMessage;

class FriendThreadItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final FriendThreadsFragment fragment;

    FriendThreadItemClickListener(FriendThreadsFragment friendthreadsfragment) {
        fragment = friendthreadsfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l1) {
        // The position indexes the fragment's current threads list, which refresh replaces.
        ChatMessage chatmessage = (ChatMessage)fragment.threads.get(i);
        // Both tests check type 2, so only messages of that type open a chat and all other taps do
        // nothing.
        if(chatmessage.getType() == 2 || chatmessage.getType() == 2) {
            Bundle bundle = new Bundle();
            bundle.putLong("uid", chatmessage.getSenderId());
            bundle.putString("name", chatmessage.getName());
            bundle.putString("avator", chatmessage.getAvatar());
            bundle.putInt("gameType", chatmessage.getGameType());
            fragment.notifyListener(3, bundle);
        }
    }
}
