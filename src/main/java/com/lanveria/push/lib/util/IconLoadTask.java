/*
 * Runs IconLoader.loadBitmap for one URL on the thread that loadIconAsync starts. It reports
 * RESULT_SUCCESS with the bitmap, or RESULT_FAILURE with null, so the callback runs on that
 * background thread.
 */
package com.lanveria.push.lib.util;

import android.graphics.Bitmap;

class IconLoadTask implements Runnable {

    private final String url;
    private final IconCallback callback;

    IconLoadTask(String url, IconCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        int result = IconCallback.RESULT_FAILURE;
        Bitmap bitmap = IconLoader.loadBitmap(url);
        if (bitmap != null) {
            result = IconCallback.RESULT_SUCCESS;
        }

        callback.onResult(result, bitmap);
    }

}
