/*
 * Builds and posts the notification for a launch-app notice after its icon loads. The target
 * package's launcher activity is found through PackageManager and wrapped in a PendingIntent that
 * opens it in a new task. The bitmap falls back to push_icon as in the other icon callbacks.
 */
package com.lanveria.push.lib.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.List;

import com.lanveria.push.lib.data.Message2;
import com.lanveria.push.lib.util.DateUtil;
import com.lanveria.push.lib.util.IconCallback;
import com.lanveria.push.lib.util.ResourceHelper;

/**
 * 表示启动应用程序的通知
 */
class LaunchAppIconCallback implements IconCallback {
    final NoticeManager manager;
    private final Context context;
    private final Message2 notice;

    LaunchAppIconCallback(final NoticeManager manager, final Context context, final Message2 notice) {
        this.manager = manager;
        this.context = context;
        this.notice = notice;
    }

    @Override
    public void onResult(final int result, final Bitmap bitmap) {
        Bitmap raw = bitmap;
        if (bitmap == null) {
            // Falls back to the bundled push_icon drawable when the icon load returned no bitmap.
            raw = ((BitmapDrawable) context.getResources().getDrawable(
					ResourceHelper.getInstance().getDrawableId(context,
							"push_icon"))).getBitmap();
        }
        try{
		PackageManager pm = context.getPackageManager();      
		// getPackageInfo throws NameNotFoundException when notice.packageName is not installed.
		// The catch below then swallows it, and no notification is posted.
		PackageInfo pinfo = pm.getPackageInfo(notice.packageName,0);      
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pinfo.packageName);
		List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(resolveIntent, 0);
		// Takes the first activity that matches MAIN plus LAUNCHER in that package. An empty list
		// makes next() throw NoSuchElementException, which also ends in the catch with nothing
		// posted.
		ResolveInfo resolveinfo = resolveinfoList.iterator().next();
		if (resolveinfo != null){
		// classname is taken from activityInfo.packageName and launchername from
		// activityInfo.name; together they form the explicit ComponentName of the launcher
		// activity.
		String classname = resolveinfo.activityInfo.packageName;
		String launchername = resolveinfo.activityInfo.name;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName(classname, launchername);
		intent.setComponent(cn);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi=PendingIntent.getActivity(context, DateUtil.getSecondsOfDay(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		manager.postNotification(context, notice.sequence, notice.channel, notice.title, 
        		notice.message, 
        		raw, 
        		pi
        		);
		}
		}catch(Exception e){
		e.printStackTrace();
		}
    }
}
