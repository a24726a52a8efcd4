/*
 * Routes events from the phone-binding page. EVENT_CODE_12 slides back to the main panel, and
 * EVENT_CODE_14 slides forward to the verify page with the payload as its arguments.
 */
package com.lanveria.link.ui;

import android.os.Bundle;

/**
 * 智能绑定页面的页面事件监听,处理相关业务逻辑.
 */
class BindPhoneListener implements EventListener
{

    final SpiderMainActivity activity;

    BindPhoneListener(SpiderMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventCode, Object object)
    {
        switch (eventCode)
        {
            case BaseFragment.EVENT_CODE_12:
                activity.setBackAnimation();
                activity.showMain();
                break;
            case BaseFragment.EVENT_CODE_14:
                activity.setForwardAnimation();
                // The payload must be a Bundle or null.
                activity.showBindVerify((Bundle) object);
                break;
        }
    }
}
