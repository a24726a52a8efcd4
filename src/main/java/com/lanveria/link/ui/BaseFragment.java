/*
 * Base for pages hosted in a BaseActivity. On creation it takes the host and makes sure the host's
 * shared sending dialog exists. It forwards page events to a single EventListener as an int code
 * plus an optional payload, and the default back handling only emits EVENT_BACK. A hook runs on
 * the first resume of each instance, and the keyboard is hidden when the view or the fragment goes
 * away.
 */
package com.lanveria.link.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanveria.link.ViewIds;
import com.lanveria.link.ui.widget.DialogHelper;

public class BaseFragment extends Fragment
{
    /*
     * 页面事件码, 通过监听通知给宿主Activity
     */
    public static final int EVENT_BACK = 0;

    public static final int EVENT_CODE_1 = 1;

    public static final int EVENT_CODE_2 = 2;

    public static final int EVENT_CODE_3 = 3;

    public static final int EVENT_CODE_4 = 4;

    public static final int EVENT_CODE_5 = 5;

    public static final int EVENT_CODE_6 = 6;

    public static final int EVENT_CODE_7 = 7;

    public static final int EVENT_CODE_8 = 8;

    public static final int EVENT_CODE_9 = 9;

    public static final int EVENT_CODE_10 = 10;

    public static final int EVENT_CODE_11 = 11;

    public static final int EVENT_CODE_12 = 12;

    public static final int EVENT_CODE_13 = 13;

    public static final int EVENT_CODE_14 = 14;

    public static final int EVENT_CODE_15 = 15;

    public static final int EVENT_CODE_16 = 16;

    public static final int EVENT_CODE_17 = 17;

    public static final int EVENT_CODE_18 = 18;

    public static final int EVENT_CODE_20 = 20;

    public static final int EVENT_CODE_21 = 21;

    public static final int EVENT_CODE_22 = 22;

    /**
     * Assigned in onCreate; the lifecycle overrides and showToast below read it, so they depend on
     * onCreate having run first.
     */
    public BaseActivity activity;

    private EventListener listener;

    /**
     * Kept per instance, so a page that is detached and attached again still gets onFirstResume
     * only once.
     */
    private boolean firstResume = true;

    public void setListener(EventListener listener)
    {
        this.listener = listener;
    }

    /**
     * 设置标题栏标题
     */
    public void setTitleText(String title, View view)
    {
        // A null or empty title leaves the current text in place, and a view without the title id
        // is ignored as well.
        if (!TextUtils.isEmpty(title))
        {
            TextView mTitle = (TextView) view.findViewById(ViewIds.tv_title_text);
            if (mTitle != null)
            {
                mTitle.setText(title);
            }
        }
    }

    /**
     * 通知监听事件
     */
    public void notifyListener(int code, Object object)
    {
        // With no listener set, the event is dropped without notice.
        if (listener != null)
        {
            listener.onEvent(code, object);
        }
    }

    /**
     * 设置返回，接受当前页面事件回调
     */
    protected void setBackButton(View view)
    {
        if (view != null)
        {
            view.setOnClickListener(new BackClickListener(this));
        }
    }

    /**
     * 检测第一次resume
     */
    public void onFirstResume()
    {
    }

    public void onBackPressed()
    {
        notifyListener(EVENT_BACK, null);
    }

    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        // The cast fails if the host is not a BaseActivity. The dialog lives on the activity, so
        // all fragments in one host share it and only the first one creates it.
        activity = (BaseActivity) getActivity();
        if (activity.sendingDialog == null)
        {
            activity.sendingDialog = new DialogHelper(activity);
        }
    }

    @Override
    public void onDestroyView()
    {
        activity.hideKeyboard(getView());// 隐藏键盘
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        activity.hideKeyboard(getView());// 隐藏键盘
        super.onDetach();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Later resumes, such as after the host re-attaches a cached page, skip the hook.
        if (firstResume)
        {
            onFirstResume();
            firstResume = false;
        }
    }

    /**
     * 显示一个通用提示框
     */
    public void showToast(String text)
    {
        // Empty text shows nothing. Otherwise the work is posted through runOnUiThread, so this
        // may be called from a worker thread.
        if (!TextUtils.isEmpty(text))
        {
            activity.runOnUiThread(new ToastRunnable2(this, text));
        }
    }
}
