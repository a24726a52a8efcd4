package com.lanveria.spider.tooltip;

import java.util.Observable;

/**
 * A simple class extended Observable
 */
public class TooltipNotifier extends Observable {
  final TooltipSdk sdk;
  public TooltipNotifier(TooltipSdk sdk) {
    this.sdk = sdk;
  }

  public void dispatch(Object msg) {
      setChanged();
      notifyObservers(msg);
  }
}
