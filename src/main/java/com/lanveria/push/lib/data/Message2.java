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
}
