package com.lanveria.spider.tooltip;

import android.os.Bundle;

/**
 * Delivers a message to the callback registered for the message's package.
 */
class CallbackDispatcher implements MessageListener {

  final TooltipService service;
  
  CallbackDispatcher(TooltipService service) {
    this.service = service;
  }

  public void onMessage(TooltipMessage msg) {
    synchronized (service.lock) {
      final int N = service.callbacks.beginBroadcast() - 1;
      int i = N;
      for (; i >= 0; i--) {
        try {
            String pkgName = (String)service.callbacks.getBroadcastCookie(i);
            if (pkgName != null && pkgName.equals(msg.pkgName)) {
              Bundle bundle = new Bundle();
              bundle.putSerializable("data", msg);
              IToolTipServiceCallback cb = (IToolTipServiceCallback) service.callbacks.getBroadcastItem(i);
              cb.onResult(bundle);
              
              break;
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      service.callbacks.finishBroadcast();
    }
  }
}
