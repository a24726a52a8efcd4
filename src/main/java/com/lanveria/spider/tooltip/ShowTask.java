package com.lanveria.spider.tooltip;

class ShowTask implements Runnable {
  final TooltipServiceImpl stub;

  ShowTask(TooltipServiceImpl stub) {
    this.stub = stub;
  }

  public void run() {
    TooltipManager.getInstance().refresh();
  }
}
