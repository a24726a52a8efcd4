package com.lanveria.link.ui.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanveria.link.api.data.GameInfo;

/**
 * Web url opener.
 */
class OpenGameUrlClickListener implements View.OnClickListener {
    /** Owner of the listener. */
    final FriendDetailFragment2 owner;

    /** Target game. */
    private final GameInfo game;

    /**
     * Creates an instance.
     * 
     * @param owner parent panel
     * @param game game info
     */
    OpenGameUrlClickListener(FriendDetailFragment2 owner, GameInfo game) {
        this.owner = owner;
        this.game = game;
    }

    @Override
    public void onClick(View arg0) {
        // Opens the install URL in any app that handles ACTION_VIEW; startActivity throws if no
        // app can handle it.
        Uri uri = Uri.parse(game.getInstallUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.activity.startActivity(intent);
    }
}
