/*
 * Routes events from the known-people page: back to the main panel, to the contact page, to a
 * conversation, or forward to a friend's details.
 */
package com.lanveria.link.ui;

import android.os.Bundle;

/**
 * 认识的人页面的页面事件监听,处理相关业务逻辑.
 */
class KnowerFriendListener implements EventListener
{

    final SpiderMainActivity activity;

    KnowerFriendListener(SpiderMainActivity activity)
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
            case BaseFragment.EVENT_CODE_4:
                // This keeps whatever animations were set last.
                activity.showContact();
                break;
            case BaseFragment.EVENT_CODE_3:
                activity.setForwardAnimation();
                activity.showConversation((Bundle) object);
                break;
            case BaseFragment.EVENT_CODE_9:
                activity.setForwardAnimation();
                // The current page is pushed before the detail opens, so a later popBackStack can
                // bring it back. The payload must be a Bundle or null.
                activity.pushFragment(activity.currentFragment);
                activity.showFriendDetail((Bundle) object);
                break;
        }
    }
}
