/*
 * Posts an open-URL notice once its icon has loaded, using push_icon when no bitmap came back. Its
 * PendingIntent opens notice.linkUrl in whichever activity handles ACTION_VIEW for that URI.
 */
package com.lanveria.push.lib.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.lanveria.push.lib.data.Message2;
import com.lanveria.push.lib.util.DateUtil;
import com.lanveria.push.lib.util.IconCallback;
import com.lanveria.push.lib.util.ResourceHelper;

/**
 * 用于显示链接地址的通知
 * @ClassName: ViewUrlIconCallback 
 * 
 */
class ViewUrlIconCallback implements IconCallback {
    final NoticeManager manager;
    private final Context context;
    private final Message2 notice;

    ViewUrlIconCallback(final NoticeManager manager, final Context context, final Message2 notice) {
        this.manager = manager;
        this.context = context;
        this.notice = notice;
    }

    @Override
    public void onResult(final int result, final Bitmap bitmap) {
        Bitmap raw = bitmap;
        if (bitmap == null) {
            raw = ((BitmapDrawable) context.getResources().getDrawable(
					ResourceHelper.getInstance().getDrawableId(context,
							"push_icon"))).getBitmap();
        }
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse(notice.linkUrl));
		// Uses the same flags as NoticeManager.openUrl, so tapping the notification behaves like a
		// direct open; NEW_TASK is needed because the activity is not started from an activity
		// context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		       Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT replaces only a PendingIntent with the same request code and an
        // equal intent. Intents for different URLs differ in their data, so they do not collide.
        manager.postNotification(context, notice.sequence, notice.channel, notice.title, 
        		notice.message, 
        		raw, 
        		PendingIntent.getActivity(context, DateUtil.getSecondsOfDay(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)
        		);
    }
}
