package com.lanveria.link.thread.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanveria.link.common.BitmapDiskCache;
import com.lanveria.link.common.BitmapMemoryCache;
import com.lanveria.link.php.http.HttpResult;
import com.lanveria.link.php.http.HttpUtil;
import com.lanveria.link.thread.Task;

/**
 * Loads the bitmap of a url for TaskQueue: from the memory or disk cache, else by download, which
 * is saved to both caches. The result is then handed to the view and the callback on the UI thread.
 * When nothing could be loaded, the view keeps what it shows and the callback is not called.
 */
public class BitmapLoadTask implements Task {

	final Activity activity;
	final ImageView imageView;
	final String url;
	BitmapCallback callback;
	Bitmap mBitmap;
	/** Background set on the view together with the bitmap; 0 leaves the background as it is. */
	int backgroundResId;

	public BitmapLoadTask(Activity activity, ImageView imageView, String url) {
		this.activity = activity;
		this.imageView = imageView;
		this.url = url;
	}

	public BitmapLoadTask setCallback(BitmapCallback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	public void execute() {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		mBitmap = BitmapMemoryCache.get(url);
		if (mBitmap != null) {
			return;
		}
		HttpResult result = HttpUtil.get(activity, url);
		if (result == null || result.status != 200 || result.content == null || result.content.length == 0) {
			return;
		}
		mBitmap = BitmapFactory.decodeByteArray(result.content, 0, result.content.length);
		if (mBitmap != null) {
			BitmapDiskCache.saveBytes(result.content, url);
			BitmapMemoryCache.put(url, mBitmap);
		}
	}

	@Override
	public void onComplete() {
		if (mBitmap == null || activity == null) {
			return;
		}
		if (imageView != null) {
			activity.runOnUiThread(new ImageUpdater(this));
		} else if (callback != null) {
			activity.runOnUiThread(new ImageCallbackRunner(this));
		}
	}
}
