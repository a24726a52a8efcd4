/*
 * Runnable that, when run, shows its fixed text through ToastUtil using the activity's application
 * context.
 */
package com.lanveria.link.ui;

import com.lanveria.link.ui.widget.ToastUtil;

/**
 * 显示提示文字.
 */
class ToastRunnable implements Runnable
{

    final BaseActivity activity;

    private final String text;

    ToastRunnable(BaseActivity activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run()
    {
        ToastUtil.showToast(activity.getApplicationContext(), text);
    }
}
