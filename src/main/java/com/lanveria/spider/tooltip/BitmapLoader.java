package com.lanveria.spider.tooltip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lanveria.link.common.BitmapDiskCache;
import com.lanveria.link.common.BitmapMemoryCache;
import com.lanveria.link.php.http.HttpResult;
import com.lanveria.link.php.http.HttpUtil;
import com.lanveria.link.thread.Task;

/**
 * Downloads an image, caches it and decodes it to a bitmap.
 */
class BitmapLoader implements Task {
  private int maxBytes = 1024 * 100;
  private static int[] sampleSizes = new int[] {1, 2, 4, 8, 16, 32, 64};
  private Context context;
  private String url;
  private BitmapCallback listener;
  private Bitmap bitmap;

  public BitmapLoader(Context context, String url, BitmapCallback listener) {
    this.context = context;
    this.url = url;
    this.listener = listener;
  }

  public void execute() {
    HttpResult result = HttpUtil.get(context, url);

    if (result.content != null) {
      BitmapDiskCache.saveBytes(result.content, url);

      BitmapFactory.Options options = null;

      if (maxBytes != -1 && maxBytes < result.content.length) {
        int sampleSize = 0;
        double quotient = result.content.length;

        while (quotient > maxBytes) {
          quotient /= 4.0;
          sampleSize += 1;
        }

        Log.i("CDH", "Image bytes length:" + result.content.length + "  scale:" + sampleSize);
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSizes[sampleSize];
      }

      bitmap = BitmapFactory.decodeByteArray(result.content, 0, result.content.length, options);
      BitmapMemoryCache.put(url, bitmap);
    }
  }

  public void onComplete() {
    if (listener != null) {
      listener.onBitmapLoaded(bitmap);
    }
  }
}
