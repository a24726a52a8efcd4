package com.lanveria.spider.tooltip;

public interface MessageListener {
  public abstract void onMessage(TooltipMessage msg);
}
