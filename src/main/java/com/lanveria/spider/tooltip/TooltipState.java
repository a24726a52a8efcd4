package com.lanveria.spider.tooltip;

/**
 * Flags describing the state of the tooltip animation.
 */
public class TooltipState {
  public boolean added;
  public boolean blocked;
  public boolean frozen;
  public boolean enabled;

  final TooltipManager manager;
  
  public TooltipState(TooltipManager manager) {
    this.manager = manager;
    enabled = true;
    added = false;
    blocked = false;
    frozen = false;
  }
}
