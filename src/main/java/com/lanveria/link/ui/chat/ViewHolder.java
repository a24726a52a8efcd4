package com.lanveria.link.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.link.ui.emoji.EmojiTextView;
import com.lanveria.link.ui.widget.RoundHead;

/**
 * Holds one conversation row's child views so they are looked up only once. The left and right
 * fields mirror each other for the two bubble sides.
 */
class ViewHolder {
    final FriendsConversationAdapter adapter;
    View topView;
    TextView titleText;
    TextView subtitleText;
    ImageView badgeIcon;
    View bottomView;
    TextView footerText;
    View rightContainer;
    View leftContainer;
    ImageView leftExtra;
    ImageView rightExtra;
    ProgressBar leftProgress;
    ProgressBar rightProgress;
    View leftRetry;
    View rightRetry;
    RoundHead leftHead;
    RoundHead rightHead;
    RelativeLayout leftBubble;
    RelativeLayout rightBubble;
    EmojiTextView leftText;
    EmojiTextView rightText;
    ImageView leftIcon;
    ImageView rightIcon;
    TextView leftTime;
    TextView rightTime;

    ViewHolder(FriendsConversationAdapter adapter) {
        this.adapter = adapter;
    }
}
