package com.lanveria.link.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.link.ui.emoji.EmojiTextView;
import com.lanveria.link.ui.widget.RoundHead;

/**
 * Holds one conversation row's child views so they are looked up only once. Client fields are the
 * user's own (right) side, server fields the friend's (left) side.
 */
class ViewHolder {
    final FriendsConversationAdapter adapter;
    View dateLayout;
    TextView clientName;
    TextView serverName;
    ImageView resendIcon;
    View mainLayout;
    TextView dateText;
    View clientLayout;
    View serverLayout;
    ImageView leftImage;
    ImageView rightImage;
    ProgressBar leftProgress;
    ProgressBar rightProgress;
    View leftRetry;
    View rightRetry;
    RoundHead serverHead;
    RoundHead clientHead;
    RelativeLayout leftBubble;
    RelativeLayout rightBubble;
    EmojiTextView serverContent;
    EmojiTextView clientContent;
    ImageView leftSpeaker;
    ImageView rightSpeaker;
    TextView leftSecondCount;
    TextView rightSecondCount;

    ViewHolder(FriendsConversationAdapter adapter) {
        this.adapter = adapter;
    }
}
