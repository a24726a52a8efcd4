package com.lanveria.spider.tooltip;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lanveria.push.lib.debug.ReleaseLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

/**
 * A singleton which maintains a binding to the TooltipService. It defines
 * some interfaces for clients to control the animation.
 */
public class TooltipSdk {
    private static final String TAG = "TooltipSDK";

    /** Visibility state */
    public static final int VISIBLE = 1;

    /** Visibility state */
    public static final int INVISIBLE = 2;

    private static TooltipSdk instance = null;

    Context mContext = null;

    IToolTipService service;

    TooltipNotifier notifier = new TooltipNotifier(this);

    private ServiceConnection connection = new SdkServiceConnection(this);

    IToolTipServiceCallback callback = new SdkCallback(this);

    private TooltipSdk() {
    }

    final void sendTooltipData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);

            if (appInfo.metaData != null) {
                String str = appInfo.metaData.getString("tooltipdata");

                if (!TextUtils.isEmpty(str)) {
                    String[] array = str.split("\\|");

                    if (array != null && array.length > 0) {
                        for (int i = 0; i < array.length; i++) {
                            if (array[i].equals("com.android.lancher")) {
                                String lancher = getLauncherActivity(context);

                                if (!TextUtils.isEmpty(lancher))
                                    array[i] = lancher;

                                break;
                            }
                        }

                        Bundle bundle = new Bundle();
                        bundle.putStringArray("data", array);
                        service.hideToolTip(bundle);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLauncherActivity(Context context) {
        String lanchActivityName = null;
        PackageManager localPackageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");

        List<ResolveInfo> localList = localPackageManager.queryIntentActivities(intent,
                65536);

        Iterator<ResolveInfo> localIterator = localList.iterator();

        while (localIterator.hasNext()) {
            ResolveInfo localResolveInfo = localIterator.next();
            ActivityInfo localActivityInfo = localResolveInfo.activityInfo;

            if (localActivityInfo == null) {
                continue;
            }

            lanchActivityName = localActivityInfo.name;

            if (!TextUtils.isEmpty(lanchActivityName)) {
                return lanchActivityName;
            }
        }

        return null;
    }

    public static TooltipSdk getInstance() {
        if (instance == null) {
            instance = new TooltipSdk();
        }
        return instance;
    }

    /**
     * Starts and binds the TooltipService.
     * 
     * @param context client context
     */

    public void register(Context context) {
        Log.v(TAG, "register");
        mContext = context.getApplicationContext();

        Intent intent = new Intent(TooltipService.class.getName()).setClass(context, TooltipService.class);
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Counterpart of register: unregisters the callback, unbinds from the
     * service and removes all observers.
     * 
     * @param context client context
     */

    public void unregister(Context context) {
        Log.v(TAG, "unRegister");

        try {
            if (service != null) {
                Bundle bundle = new Bundle();
                bundle.putString("pName", mContext.getPackageName());
                service.showToolTipAsync(bundle, callback);
                context.unbindService(connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            notifier.deleteObservers();
            service = null;
            mContext = null;
        }
    }

    /**
     * 设置 tooltip 展示状态
     * 
     * @param visability VISIBLE or INVISIBLE
     */
    public void setVisibility(int visability) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("data", visability);
            service.dismissToolTip(bundle);
        } catch (Exception e) {
            e.printStackTrace();
            if (mContext != null) {
                register(mContext);
            }
        }
    }

    /**
     * Sends the tooltip list of the calling package to the service.
     * 
     * @param context client context
     */
    public void sendTooltipList(Context context, ArrayList list) {
        if (list != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("pName", context.getPackageName());
                bundle.putSerializable("data", list);
                service.updateToolTip(bundle);
            } catch (Exception e) {
                e.printStackTrace();
                if (mContext != null) {
                    register(mContext);
                }
            }
        }
    }

    /**
     * Registers an observer which is notified with every TooltipMessage
     * delivered by the service.
     * 
     * @param observer
     */

    public void registerPushListener(Observer observer) {
        ReleaseLog.verbose(TAG, "registerPushListener");

        if (observer != null)
            notifier.addObserver(observer);
    }
}
