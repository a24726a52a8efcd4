/*
 * Serializable holder of a push message's fields. MessageDetail copies each of them, so a field
 * added here must also be copied there. The fields type, online and extra start at 0, and the
 * optional strings start as null.
 */
package com.lanveria.push.lib.data;

import java.io.Serializable;

/**
 * 消息
 */
public class Message2 implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public long sequence;
	
	public int channel;

	public int priority;

	public int type = 0x00;
	
	public int online = 0x00;
	
	public int extra = 0x00;

	public String title = null;
	
	public String icon = null;

	public String sound = null;

	public String image = null;

	public String packageName = null;
	
	public String content;

	public String summary;

	public String url;

	/** 点击后的动作：0 显示，1 打开网页，2 启动应用，3 下载应用 */
	public int event;

	/** 通知正文 */
	public String message;

	/** 通知图标地址 */
	public String iconUrl;

	/** event 为 1 时打开的网页 */
	public String linkUrl;
}
