/*
 * Routes events from the friend search page. EVENT_BACK slides back to the main panel, and
 * EVENT_CODE_3 slides forward to a conversation.
 */
package com.lanveria.link.ui;

import android.os.Bundle;

/**
 * 查找好友页面的页面事件监听,处理相关业务逻辑.
 */
class SearchFriendListener implements EventListener
{

    final SpiderMainActivity activity;

    SearchFriendListener(SpiderMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventCode, Object object)
    {
        switch (eventCode)
        {
            case BaseFragment.EVENT_BACK:
                activity.setBackAnimation();
                activity.showMain();
                break;
            case BaseFragment.EVENT_CODE_3:
                activity.setForwardAnimation();
                // The payload must be a Bundle or null, and it becomes the chat page's arguments.
                activity.showConversation((Bundle) object);
                break;
        }
    }
}
