package com.lanveria.link.ui.friends;

import java.util.Comparator;

import com.lanveria.link.api.data.FriendApplyMessage;

/**
 * Sort message by time, newest first.
 */
public class MessageTimeComparator implements Comparator {
    /** Owner of the comparator. */
    final MessageListFragment owner;

    /**
     * Creates an instance.
     * 
     * @param owner message list fragment
     */
    public MessageTimeComparator(MessageListFragment owner) {
        this.owner = owner;
    }

    /**
     * Descending by time: times 200 and 100 give -1, which puts 200 first.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        FriendApplyMessage g1 = (FriendApplyMessage) lhs;
        FriendApplyMessage g2 = (FriendApplyMessage) rhs;
        long time1 = g1.getTime();
        long time2 = g2.getTime();
        // Compares directly instead of subtracting longs, which could overflow when cast to int.
        if (time1 > time2)
            return -1;
        else if (time1 < time2)
            return 1;
        else
            return 0;
    }
}
