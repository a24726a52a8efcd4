package com.lanveria.spider.tooltip;

import java.util.ArrayList;

public class TooltipGroup {
  final TooltipManager manager;
  public ArrayList items;
  public int kind;
  public String pkgName;
  public long timestamp;

  public TooltipGroup(TooltipManager manager) {
    this.manager = manager;
    items = new ArrayList(1);
  }
}
