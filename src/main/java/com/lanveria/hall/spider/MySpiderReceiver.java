/*
 * Receives callbacks from the chat layer. A change in the new-message count is the one callback
 * with an effect: it sends a broadcast with the fixed action HomeFragmentActivity_new_action.
 */
package com.lanveria.hall.spider;

import android.content.Intent;

import com.lanveria.link.ui.SpiderReceiver;

import java.util.HashMap;

public class MySpiderReceiver extends SpiderReceiver {


    @Override
    public void onNewMessageCount(int count) {
        // The count is not put into the intent, so receivers get only the signal and not the
        // number.
        mContext.sendBroadcast(new Intent("HomeFragmentActivity_new_action"));      
    }

    @Override
    public void onTrackFriend(String message) { 

    }

    @Override
    public void onModifyDetail(HashMap hashMap) {
        
    }

    @Override
    public void onSysGameNotice(String notice, long time) {
        
    }
    @Override
    public void onSync() {
        
    }
}
