package com.lanveria.link.ui.widget;

import android.graphics.Bitmap;

import com.lanveria.link.thread.task.BitmapCallback;

class RoundHeadBitmapCallback implements BitmapCallback {
	final RoundHead head;
	private final String key;
	
	RoundHeadBitmapCallback(RoundHead head, String key) {	
		this.head = head;
		this.key = key;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// A recycled row asked for another url meanwhile and keeps that head.
		if (!key.equals(head.requestedUrl)) {
			return;
		}
		// Set before setBitmap so the circle cache entry is keyed by the url.
		head.cacheKey = key;
		head.setBitmap(bitmap);
	}
}
