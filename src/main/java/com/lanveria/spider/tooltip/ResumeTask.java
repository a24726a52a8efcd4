package com.lanveria.spider.tooltip;

class ResumeTask implements Runnable {
  final TooltipServiceImpl stub;

  ResumeTask(TooltipServiceImpl stub) {
    this.stub = stub;
  }

  public void run() {
    TooltipManager.getInstance().onResume();
  }
}
