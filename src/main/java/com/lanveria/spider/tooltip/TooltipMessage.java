package com.lanveria.spider.tooltip;

import java.io.Serializable;

import com.lanveria.link.api.data.AudioMessage;

/**
 * Tooltip 消息实体
 */
public class TooltipMessage implements Serializable {
  private static final long serialVersionUID = 1L;

  /** 消息接收包名 */
  public String pkgName;

  /** Notification Data */
  public AudioMessage data;

  /** other object */
  public Object payload;

}
