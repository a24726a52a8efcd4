/*
 * Base broadcast receiver that turns one broadcast action into five typed callbacks. The int extra
 * key_type picks the callback, and a type-specific extra carries its data. Subclasses implement
 * the callbacks and can register for the action with getFilter.
 */
package com.lanveria.link.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;

/**
 * 接收广播, 按key_type分发到对应的回调
 */
public abstract class SpiderReceiver extends BroadcastReceiver
{

    public abstract void onTrackFriend(String str);

    public abstract void onNewMessageCount(int count);

    public abstract void onSync();

    public abstract void onModifyDetail(HashMap detail);

    public abstract void onSysGameNotice(String content, long time);

    /**
     * 广播动作
     */
    public final static String ACTION_SPIDER_TO_GAME = "com.lanveria.link.action.SPIDER_TO_GAME";

    public final static String KEY_TYPE = "key_type";
    public final static int TYPE_TRACK_FRIEND = 0;
    public final static int TYPE_NEW_MSG = 1;
    public final static int TYPE_SYNC = 2;
    public final static int TYPE_MODIFY_DETAIL = 3;
    public final static int TYPE_SYS_GAME_NOTICE = 4;

    public final static String KEY_TRACK_FRIEND = "key_trackfriend";
    public final static String KEY_NEW_MSG = "key_newmsg";
    public final static String KEY_MODIFY_DETAIL = "key_modifydetail";
    public final static String KEY_SYS_GAME_NOTICE = "key_sysGameNotice";
    public final static String KEY_SYS_GAME_NOTICE_TIME = "key_sysGameNoticeTime";

    public IntentFilter getFilter()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SPIDER_TO_GAME);
        return filter;
    }

    /**
     * Holds the context of the latest broadcast for the callbacks to use, and stays null until the
     * first broadcast arrives.
     */
    protected Context mContext;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        mContext = context;
        // A missing type becomes -1, which like any other unknown type matches no case, so the
        // broadcast is ignored.
        int type = intent.getIntExtra(KEY_TYPE, -1);
        switch (type)
        {
            case TYPE_TRACK_FRIEND:
                String cmCode = intent.getStringExtra(KEY_TRACK_FRIEND);
                onTrackFriend(cmCode);
                break;
            case TYPE_NEW_MSG:
                // A missing count is reported as 0.
                int count = intent.getIntExtra(KEY_NEW_MSG, 0);
                onNewMessageCount(count);
                break;
            case TYPE_SYNC:
                onSync();
                break;
            case TYPE_MODIFY_DETAIL:
                // This is null when the extra is absent, and the cast fails if the extra holds a
                // different Serializable type.
                HashMap details = (HashMap) intent.getSerializableExtra(KEY_MODIFY_DETAIL);
                onModifyDetail(details);
                break;
            case TYPE_SYS_GAME_NOTICE:
                String content = intent.getStringExtra(KEY_SYS_GAME_NOTICE);
                // Without a timestamp extra, the notice is stamped with the time it was received.
                long time = intent.getLongExtra(KEY_SYS_GAME_NOTICE_TIME, System.currentTimeMillis());
                onSysGameNotice(content, time);
                break;
        }
    }
}
