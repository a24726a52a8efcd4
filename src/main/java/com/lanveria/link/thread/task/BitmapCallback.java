/*
 * Receives a bitmap once a load finishes.
 */
package com.lanveria.link.thread.task;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap bitmap);
}
