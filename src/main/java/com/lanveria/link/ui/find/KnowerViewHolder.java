/*
 * Holds the views of one knower row so getView can rebind a recycled row without looking up each
 * view again.
 */
package com.lanveria.link.ui.find;

import android.widget.Button;
import android.widget.TextView;

import com.lanveria.link.ui.widget.RoundHead;

class KnowerViewHolder {
    Button greetButton;
    RoundHead avatar;
    TextView nameView;
    final KnowerListAdapter adapter;
    TextView stateView;
    TextView distanceView;

    KnowerViewHolder(KnowerListAdapter adapter) {
        this.adapter = adapter;
    }
}
