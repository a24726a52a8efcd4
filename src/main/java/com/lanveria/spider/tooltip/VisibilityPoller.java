package com.lanveria.spider.tooltip;

/**
 * Periodically resumes or pauses the tooltip depending on the groups,
 * the visibility and the foreground state
 */
class VisibilityPoller implements Runnable {
  final TooltipService service;

  VisibilityPoller(TooltipService service) {
    this.service = service;
  }

  public void run() {
    if (service.getConnectionCount() != 0) {
      if (TooltipManager.getInstance().getGroups().size() > 0
          && service.visibility == TooltipSdk.VISIBLE
          && service.isInForeground()) {
        if (!TooltipManager.getInstance().added && !TooltipManager.getInstance().blocked
            && !TooltipManager.getInstance().frozen) {
          TooltipManager.getInstance().onResume();
        }
      } else
        TooltipManager.getInstance().onPause();

      service.mHandler.postDelayed(this, 1200L);
    } else
      service.mHandler.postDelayed(this, 15000L);
  }
}
