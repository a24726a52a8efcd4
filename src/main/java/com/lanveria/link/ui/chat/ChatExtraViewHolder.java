/*
 * Keeps a grid cell's icon and name views in the cell's tag, so a recycled cell is rebound without
 * findViewById.
 */
package com.lanveria.link.ui.chat;

import android.widget.ImageView;
import android.widget.TextView;

class ChatExtraViewHolder {
    final ChatExtraAdapter adapter;

    TextView nameView;
    ImageView iconView;

    ChatExtraViewHolder(ChatExtraAdapter chatextraadapter) {
        adapter = chatextraadapter;
    }
}
