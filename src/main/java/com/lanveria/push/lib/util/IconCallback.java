/*
 * Receives the outcome of an icon load: RESULT_SUCCESS with the bitmap, or RESULT_FAILURE with
 * null.
 */
package com.lanveria.push.lib.util;

import android.graphics.Bitmap;

public interface IconCallback {

    public static int RESULT_SUCCESS = 1;
    public static int RESULT_FAILURE = 2;

    public void onResult(int result, Bitmap bitmap);
}
