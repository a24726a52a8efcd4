/*
 * Pages a fixed list of prebuilt views. Each page's object key is its own view, so
 * isViewFromObject is a plain identity test. Because the views are reused rather than created, a
 * view must be detached before it can be instantiated again, which destroyItem ensures by removing
 * it.
 */
package com.lanveria.hall.allgames;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 *    游戏指示图片
 */
public class GamePagerAdapter extends PagerAdapter {
    private List views;

    public GamePagerAdapter(List views) {
        this.views = views;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) this.views.get(position));
    }

    public int getCount() {
        return this.views.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Inserts at index 0 of the container rather than appending.
        container.addView((View) this.views.get(position), 0);
        return this.views.get(position);
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
