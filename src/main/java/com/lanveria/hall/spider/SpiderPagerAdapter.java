/*
 * Pager adapter that serves fragments from a list supplied by SpiderFriendFragment. The page count
 * and each page come straight from that list, so the list order fixes which page sits at index 0
 * and index 1.
 */
package com.lanveria.hall.spider;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

class SpiderPagerAdapter extends FragmentPagerAdapter {
    final SpiderFriendFragment panel;

    /**
     * The list is held by reference; the pager shows the caller's later changes only after
     * notifyDataSetChanged.
     */
    ArrayList fragments;

    public SpiderPagerAdapter(SpiderFriendFragment panel, FragmentManager fm, ArrayList data) {
        super(fm);
        this.panel = panel;
        this.fragments = data;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int arg0) {
        // Every element must be a Fragment, or this cast throws.
        return (Fragment) fragments.get(arg0);
    }

}
