package com.lanveria.spider.tooltip;

import android.os.Bundle;

class AddTooltipsTask implements Runnable {
  final TooltipServiceImpl stub;
  private final Bundle bundle;

  AddTooltipsTask(TooltipServiceImpl stub, Bundle bundle) {
    this.stub = stub;
    this.bundle = bundle;
  }

  public void run() {
    String[] pckgs = bundle.getStringArray("data");

    if (pckgs != null) {
      for (String pName : pckgs) {
        if (!stub.service.packages.contains(pName))
          stub.service.packages.add(pName);
      }
    }
  }
}
