/*
 * Routes events from the code-verify page forward to the contact page (EVENT_CODE_4) or back to
 * the binding page (EVENT_CODE_13).
 */
package com.lanveria.link.ui;

/**
 * 智能绑定输入验证码页面的页面事件监听,处理相关业务逻辑.
 */
class BindVerifyListener implements EventListener
{

    final SpiderMainActivity activity;

    BindVerifyListener(SpiderMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventCode, Object object)
    {
        switch (eventCode)
        {
            case BaseFragment.EVENT_CODE_4:
                activity.setForwardAnimation();
                activity.showContact();
                break;
            case BaseFragment.EVENT_CODE_13:
                // The payload's string form becomes the phone number for the binding page. With no
                // payload nothing happens, and the animations are not changed either.
                if (object != null)
                {
                    activity.setBackAnimation();
                    activity.showBindPhone(object.toString());
                }
                break;
        }
    }
}
