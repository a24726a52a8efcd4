/*
 * Holds references to the views of one feedback thread row, declared as a left group (layout,
 * icon, content) and a right group (layout, content, icon, date, state, name, progress bar, retry
 * icon), plus the owning adapter.
 */
package com.lanveria.hall.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder {
    View leftLayout;
    View rightLayout;

    ImageView leftIcon;
    TextView leftContent;

    TextView rightContent;
    ImageView rightIcon;
    TextView dateText;
    TextView stateText;
    TextView nameText;
    ProgressBar progressBar;
    ImageView retryIcon;
    final UserFeedBackThreadAdapter adapter;

    ViewHolder(final UserFeedBackThreadAdapter adapter) {
        this.adapter = adapter;
    }
}
