/*
 * Callback for a request built around one FriendApplyMessage. On status 1 it stores that message
 * locally through ChatDao and then shows a success result. Any other status shows failure without
 * storing.
 */
package com.lanveria.link.ui;

import com.lanveria.link.api.data.FriendApplyMessage;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.php.PhpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求成功时保存该消息到本地, 并显示发送结果.
 */
class SaveFriendStatusCallback implements PhpCallback
{

    final BaseActivity activity;

    private final FriendApplyMessage friendInfo;

    SaveFriendStatusCallback(BaseActivity activity, FriendApplyMessage friendInfo)
    {
        this.activity = activity;
        this.friendInfo = friendInfo;
    }

    @Override
    public void onResult(int status, String msg)
    {
        // The message is saved before the result is shown. showSendResult receives the 1 or 0
        // flag, then the raw status and message.
        if (status == 1)
        {
            // saveNoticeMessages expects a list, hence a list holding just this one message.
            List<FriendApplyMessage> infos = new ArrayList<FriendApplyMessage>();
            infos.add(friendInfo);
            ChatDao.getInstance(activity.getApplicationContext()).saveNoticeMessages(
                    infos);

            activity.showSendResult(1, status, msg);
        }
        else
        {
            activity.showSendResult(0, status, msg);
        }
    }
}
