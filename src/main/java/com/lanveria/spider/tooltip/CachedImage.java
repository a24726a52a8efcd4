package com.lanveria.spider.tooltip;

import java.io.Serializable;

public class CachedImage implements Serializable{
  private static final long serialVersionUID = 1L;
  
  public String filePath;
  public int width, height;
  
  public CachedImage(String path, int w, int h) {
    filePath = path;
    width = w;
    height = h;
  }
}
