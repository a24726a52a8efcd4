/*
 * Receives the result of an asynchronous icon load for a show-only notice and posts it through
 * NoticeManager.postNotification. It uses the loaded bitmap, or the bundled push_icon drawable
 * when the load returns null.
 */
package com.lanveria.push.lib.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.lanveria.push.lib.data.Message2;
import com.lanveria.push.lib.util.DateUtil;
import com.lanveria.push.lib.util.IconCallback;
import com.lanveria.push.lib.util.ResourceHelper;

/**
 * 表示显示广播的信息
 * @ClassName: BroadcastIconCallback 
 * 
 */
class BroadcastIconCallback implements IconCallback {
    final NoticeManager manager;
    private final Context context;
    private final Message2 notice;

    BroadcastIconCallback(final NoticeManager manager, final Context context, final Message2 notice) {
        this.manager = manager;
        this.context = context;
        this.notice = notice;
    }

    @Override
    public void onResult(final int result, final Bitmap bitmap) {
        Bitmap raw = bitmap;
        // A null bitmap means the icon could not be loaded, so the push_icon drawable from the
        // package resources takes its place.
        if (bitmap == null) {
            raw = ((BitmapDrawable) context.getResources().getDrawable(
					ResourceHelper.getInstance().getDrawableId(context,
							"push_icon"))).getBitmap();
        }
        // The content intent wraps an empty Intent with no action or target, and
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent built with the same request code.
        manager.postNotification(context, notice.sequence, notice.channel, notice.title, 
        		notice.message, 
        		raw, 
        		PendingIntent.getBroadcast(context, DateUtil.getSecondsOfDay(), new Intent(), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)
        		);
    }
}
