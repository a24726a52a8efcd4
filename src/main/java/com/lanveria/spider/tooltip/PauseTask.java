package com.lanveria.spider.tooltip;

class PauseTask implements Runnable {
  final TooltipServiceImpl stub;

  PauseTask(TooltipServiceImpl stub) {
    this.stub = stub;
  }

  public void run() {
    TooltipManager.getInstance().onPause();
  }
}
