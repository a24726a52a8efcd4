/*
 * Greet-button handler for one row of the knower list. It holds that row's user and hands it to
 * the adapter's sendGreeting when tapped.
 */
package com.lanveria.link.ui.find;

import android.view.View;

import com.lanveria.link.api.data.VoiceSender;

class GreetClickListener implements View.OnClickListener {
    final KnowerListAdapter adapter;
    private final VoiceSender user;

    GreetClickListener(KnowerListAdapter knowerListAdapter, VoiceSender voiceSender) {
        this.adapter = knowerListAdapter;
        this.user = voiceSender;
    }

    @Override
    public void onClick(View v) {
        this.adapter.sendGreeting(this.user);
    }
}
