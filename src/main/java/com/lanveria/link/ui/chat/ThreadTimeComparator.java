/*
 * Orders ChatMessage objects by getTime using explicit comparisons rather than subtraction, so
 * large long values cannot overflow the int result.
 */
package com.lanveria.link.ui.chat;

import com.lanveria.link.api.data.ChatMessage;

import java.util.Comparator;

public class ThreadTimeComparator
    implements Comparator {

    final FriendThreadsFragment fragment;

    public ThreadTimeComparator(FriendThreadsFragment friendthreadsfragment) {
        fragment = friendthreadsfragment;
    }

    // Newest threads first.
    @Override
    public int compare(Object obj, Object obj1) {
        ChatMessage chatmessage = (ChatMessage)obj;
        ChatMessage chatmessage1 = (ChatMessage)obj1;
        long l = chatmessage.getTime();
        long l1 = chatmessage1.getTime();
        // Times 500 and 300 give -1, which puts 500 first. Equal times give 0, and since
        // Collections.sort is stable, such threads keep their earlier relative order.
        if(l > l1)
            return -1;
        return l >= l1 ? 0 : 1;
    }
}
