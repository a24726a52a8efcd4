package com.lanveria.spider.tooltip;

import java.util.ArrayList;

class AddListTask implements Runnable {
  final TooltipServiceImpl stub;
  private final String pkgName;
  private final ArrayList list;

  AddListTask(TooltipServiceImpl stub, String pkgName, ArrayList list) {
    this.stub = stub;
    this.pkgName = pkgName;
    this.list = list;
  }

  public void run() {
    int action = TooltipManager.getInstance().getGroups().size() == 0 ? 3
        : 4;

    TooltipManager.getInstance().addGroup(pkgName, list);
    TooltipManager.getInstance().refreshGroups();

    if (TooltipManager.getInstance().state.enabled)
      TooltipManager.getInstance().performAction(stub.service.getApplicationContext(), action, null);
  }
}
