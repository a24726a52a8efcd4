/*
 * Holds references to one game row's widgets and its owning adapter so the widgets can be reached
 * without looking them up again. Only the adapter is set by the constructor, and every widget
 * field stays null until assigned.
 */
package com.lanveria.hall.allgames;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveria.widget.ProgressBar;

class ViewHolder {
    ImageView icon;
    TextView nameView;
    LinearLayout extraLayout;
    TextView summaryView;
    ImageView imageView;
    View firstDivider;
    TextView statusView;
    View secondDivider;
    LinearLayout buttonLayout;
    TextView actionText;
    LinearLayout progressLayout;
    ProgressBar progressBar;
    final AllGamesListAdapter adapter;
    ImageView arrowIcon;

    ViewHolder(AllGamesListAdapter allGamesListAdapter) {
        adapter = allGamesListAdapter;
    }
}
