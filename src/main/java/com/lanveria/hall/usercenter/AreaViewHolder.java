/*
 * Holds one area list row's name view together with the AreaAdapter that created it.
 */
package com.lanveria.hall.usercenter;

import android.widget.TextView;

class AreaViewHolder {
    /** 地区名称 */
    TextView nameView;
    final AreaAdapter adapter;
    AreaViewHolder(AreaAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
