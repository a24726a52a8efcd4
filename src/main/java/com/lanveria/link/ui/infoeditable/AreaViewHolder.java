/*
 * Caches the name TextView of one area row so that AreaAdapter does not look it up again.
 */
package com.lanveria.link.ui.infoeditable;

import android.widget.TextView;

class AreaViewHolder {
    final AreaAdapter adapter;
    TextView nameView;

    AreaViewHolder(AreaAdapter areaAdapter) {
        adapter = areaAdapter;
    }
}
