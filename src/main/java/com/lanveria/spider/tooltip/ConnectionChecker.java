package com.lanveria.spider.tooltip;

import com.lanveria.push.lib.debug.ReleaseLog;

/**
 * Check whether any connections(clients) exist if no then remove all animations and stop the service  
 */
class ConnectionChecker implements Runnable {
  final TooltipService service;

  ConnectionChecker(TooltipService service) {
    this.service = service;
  }

  public void run() {
    ReleaseLog.verbose("TooltipService", "retrieveConns");

    if (service.getConnectionCount() == 0) {
      service.mHandler.removeCallbacks(service.visibilityPoller);
      TooltipManager.getInstance().refresh();
      service.stopSelf();
    }
  }
}
