package com.lanveria.spider.tooltip;

import android.graphics.Bitmap;

public interface BitmapCallback {
  public void onBitmapLoaded(Bitmap bitmap);
}
