/*
 * Routes events from the contact page to the main panel, the nearby page, the unbind page, a
 * conversation or the binding page. Where it matters, it sets the host's transition animations
 * before switching.
 */
package com.lanveria.link.ui;

import android.os.Bundle;

import com.lanveria.link.AnimRes;

/**
 * 联系人页面的页面事件监听,处理相关业务逻辑.
 */
class ContactListener implements EventListener
{

    final SpiderMainActivity activity;

    ContactListener(SpiderMainActivity activity)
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
            case BaseFragment.EVENT_CODE_5:
                // No animation is set here, so the enter and exit animations from the previous
                // switch are reused.
                activity.showNearFriend();
                break;
            case BaseFragment.EVENT_CODE_11:
                activity.setForwardAnimation();
                // The forward animation is set even when the payload is null and no page opens.
                if (object != null)
                {
                    // Pushing the contact page lets the unbind page's back event re-attach it
                    // through popBackStack.
                    activity.pushFragment(activity.currentFragment);
                    activity.showUnbindPhone(object.toString());
                }
                break;
            case BaseFragment.EVENT_CODE_3:
                activity.setForwardAnimation();
                activity.showConversation((Bundle) object);
                break;
            case BaseFragment.EVENT_CODE_13:
                // The binding page slides in from the bottom while the old page holds still, and
                // it opens with no phone number.
                activity.enterAnim = AnimRes.push_bottom_in;
                activity.exitAnim = AnimRes.hold;
                activity.showBindPhone(null);
                break;
        }
    }
}
