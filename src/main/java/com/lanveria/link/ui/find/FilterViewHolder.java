/*
 * Caches one popup row's title and check icon so recycled rows need no further view lookups.
 */
package com.lanveria.link.ui.find;

import android.widget.ImageView;
import android.widget.TextView;

class FilterViewHolder {
    ImageView checkIcon;
    TextView tv;
    final FilterPopupAdapter adapter;

    FilterViewHolder(FilterPopupAdapter filterPopupAdapter) {
        this.adapter = filterPopupAdapter;
    }
}
