package com.lanveria.spider.tooltip;

import java.io.Serializable;

public class TextContent implements Serializable{
  private static final long serialVersionUID = 1L;
  
  public String text;
  public TextContent(String text) {
    this.text = text;
  }
}
