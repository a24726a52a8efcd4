/*
 * Positive-button handler of the delete-thread dialog. It removes the stored conversation from
 * ChatDao by the thread's game type and sender id, then reports that sender id to
 * ActivityStack.onThreadDeleted.
 */
package com.lanveria.link.ui.chat;

import android.content.DialogInterface;

import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.ui.manager.ActivityStack;

class DeleteThreadClickListener
    implements android.content.DialogInterface.OnClickListener {

    final FriendThreadsFragment fragment;
    private final ChatMessage thread;

    DeleteThreadClickListener(FriendThreadsFragment friendthreadsfragment,
                              ChatMessage chatmessage) {
        fragment = friendthreadsfragment;
        thread = chatmessage;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Uses the message captured when the dialog was built, so a list refresh while the dialog
        // is open does not change which thread is deleted.
        ChatDao.getInstance(fragment.activity).deleteTalk(thread.getGameType(), thread.getSenderId());
        ActivityStack.getInstance().onThreadDeleted( thread.getSenderId());
    }
}
