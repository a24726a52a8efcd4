/*
 * Routes events from the unbind page. EVENT_BACK returns to the page that opened it, and
 * EVENT_CODE_12 goes to the main panel.
 */
package com.lanveria.link.ui;

/**
 * 智能绑定解绑页面的页面事件监听,处理相关业务逻辑.
 */
class UnbindPhoneListener implements EventListener
{

    final SpiderMainActivity activity;

    UnbindPhoneListener(SpiderMainActivity activity)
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
                // popBackStack re-attaches the pushed page, normally the contact page. With an
                // empty stack, the contact page is shown instead.
                if (!activity.popBackStack())
                {
                    activity.showContact();
                }
                break;
            case BaseFragment.EVENT_CODE_12:
                activity.setBackAnimation();
                activity.showMain();
                break;
        }
    }
}
