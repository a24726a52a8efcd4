/*
 * Receives a bitmap once BitmapSetter or BitmapCallbackNotifier delivers it.
 */
package com.lanveria.thread.task;

import android.graphics.Bitmap;

public interface BitmapListener {
	abstract void onBitmap(Bitmap bitmap);

}
