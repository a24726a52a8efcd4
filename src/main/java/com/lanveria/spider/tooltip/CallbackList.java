package com.lanveria.spider.tooltip;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import com.lanveria.push.lib.debug.ReleaseLog;

class CallbackList extends RemoteCallbackList {
  final TooltipService service;

  CallbackList(TooltipService service) {
    this.service = service;
  }

  public void onCallbackDied(IInterface callback) {
    ReleaseLog.verbose("TooltipService", "CusRemoteCallbackList onCallbackDied 1");

    super.onCallbackDied(callback);
  }

  public void onCallbackDied(IInterface callback, Object cookie) {
    ReleaseLog.verbose("TooltipService", "CusRemoteCallbackList onCallbackDied 2");

    service.mHandler.removeCallbacks(service.connectionChecker);
    service.mHandler.postDelayed(service.connectionChecker, 5000L);

    super.onCallbackDied(callback, cookie);
  }
}
