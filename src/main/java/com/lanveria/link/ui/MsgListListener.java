/*
 * Routes events from the message list page back to the main panel, or forward to a friend's
 * details.
 */
package com.lanveria.link.ui;

import android.os.Bundle;

/**
 * 消息列表页面的页面事件监听,处理相关业务逻辑.
 */
class MsgListListener implements EventListener
{

    final SpiderMainActivity activity;

    MsgListListener(SpiderMainActivity activity)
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

            case BaseFragment.EVENT_CODE_9:
                activity.setForwardAnimation();
                // The host does not cache the message list, so this stack entry is the host's only
                // remaining reference for re-attaching the same instance.
                activity.pushFragment(activity.currentFragment);
                activity.showFriendDetail((Bundle) object);
                break;
        }
    }
}
