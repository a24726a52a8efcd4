package com.lanveria.link.ui.find;

import java.util.Comparator;

import com.lanveria.link.api.data.GameFriend;

/**
 * Sorts ascending by getDistance. Equal values return 0, so Collections.sort, being stable,
 * keeps their incoming order.
 */
public class DistanceComparator implements Comparator {
    final NearPeopleFragment fragment;

    public DistanceComparator(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        GameFriend u1 = (GameFriend) o1;
        GameFriend u2 = (GameFriend) o2;
        long d1 = u1.getDistance();
        long d2 = u2.getDistance();
        // Explicit comparisons avoid the overflow that subtracting two longs and casting to int
        // could cause.
        if (d1 < d2) {
            return -1;
        }
        if (d1 > d2) {
            return 1;
        }
        return 0;
    }
}
