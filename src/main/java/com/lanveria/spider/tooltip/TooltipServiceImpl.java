package com.lanveria.spider.tooltip;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

/**
 * A stub class like aidl which does the things described in SDK and dispatch them  
 */
class TooltipServiceImpl extends ToolTipServiceStub {
  final TooltipService service;
  TooltipServiceImpl(TooltipService service) {
    this.service = service;
  }

  public void showToolTip(Bundle data, IToolTipServiceCallback cb) {
    String pName = data.getString("pName");
    boolean isRegistered = false;

    if (cb != null)
      isRegistered = service.callbacks.register(cb, pName);

    Log.v("TooltipService", "registerCallback pName:" + pName + " cb:" + cb + " isRegistered:" + isRegistered);
  }

  public void showToolTipAsync(Bundle data, IToolTipServiceCallback cb) {
    String pName = data.getString("pName");
    boolean isUnregistered = false;

    if (cb != null)
      isUnregistered = service.callbacks.unregister(cb);

    Log.v("TooltipService", "unregisterCallback pName:" + pName + " cb:" + cb + " isUnregistered:" + isUnregistered);

    service.mHandler.post(new ShowTask(this));
    service.mHandler.removeCallbacks(service.connectionChecker);
    service.mHandler.postDelayed(service.connectionChecker, 5000L);
  }

  public void hideToolTip(Bundle data) {
    service.mHandler.post(new AddTooltipsTask(this, data));
  }

  public void updateToolTip(Bundle data) {
    String pName = data.getString("pName");
    ArrayList list = (ArrayList) data.getSerializable("data");
    
    if (list.size() > 0)
      service.mHandler.post(new AddListTask(this, pName, list));
  }

  public void dismissToolTip(Bundle data) {
    service.visibility = data.getInt("data");
    service.mHandler.removeCallbacks(service.visibilityPoller);

    if (service.visibility == TooltipSdk.VISIBLE) {
      service.mHandler.post(new ResumeTask(this));
      service.mHandler.post(service.visibilityPoller);
    } else if (service.visibility == TooltipSdk.INVISIBLE) {
      service.mHandler.post(new PauseTask(this));
    }
  }
}
