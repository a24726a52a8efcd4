/*
 * Handles a tap on a recommended head. It reads the VoiceSender from the view's tag, set by
 * showRecommendations, and calls sendFriendMessage with code 10002, empty text, that sender's uid,
 * name and avatar, and the game type from AppMetaData.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

import com.lanveria.link.api.data.VoiceSender;
import com.lanveria.link.common.AppMetaData;

class RecommendHeadClickListener
    implements android.view.View.OnClickListener {

    final FriendThreadsFragment fragment;

    RecommendHeadClickListener(FriendThreadsFragment friendthreadsfragment) {
        fragment = friendthreadsfragment;
    }

    @Override
    public void onClick(View view) {
        try {
            VoiceSender voicesender = (VoiceSender)view.getTag();
            fragment.activity.sendFriendMessage(10002, "", voicesender.getUid(), voicesender.getName(), voicesender.getAvatar(), AppMetaData.getSpiderGameType(fragment.activity));
        }
        catch(Exception exception) {
            // Any failure, including a missing tag, is printed and swallowed, so the tap cannot
            // crash the screen.
            exception.printStackTrace();
        }
    }
}
