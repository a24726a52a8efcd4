/*
 * Click handler for one extra-action cell: it keeps the cell position from bind time, resolves it
 * to a code via the view's emojiGridAdapter and asks the view to show that panel.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

class ChatExtraChooseClickListener
    implements android.view.View.OnClickListener {

    final ChatExtraAdapter adapter;
    private final int position;

    ChatExtraChooseClickListener(ChatExtraAdapter chatextraadapter, int i) {
        adapter = chatextraadapter;
        position = i;
    }

    @Override
    public void onClick(View view) { 
    	int code = adapter.chatView.emojiGridAdapter.getItemCode(position);
        adapter.chatView.showPanel(code);
    }
}
