/*
 * Extends a push message with a tracking state, times, a reason and two record fields.
 * STATE_RECEIVED through STATE_INSTALLED are the values 1 to 4, and status starts at
 * STATE_RECEIVED.
 */
package com.lanveria.push.lib.data;

import java.io.Serializable;

/**
 * 消息详情
 */
public class MessageDetail extends Message2 implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final int STATE_RECEIVED = 1;
	
	public static final int STATE_CLICKED = 2;
	
	public static final int STATE_DOWNLOADED = 3;
	
	public static final int STATE_INSTALLED = 4;
	
	public int status = STATE_RECEIVED;//状态 
	
	public long startTime;//开始时间
	
	public long endTime; // 结束时间
	
	public String reason;//备注 
	
	public long lastUpdate = 0;
	
	public long duration;

	/** 记录的键：消息 id */
	public int key;

	/** 记录的种类：消息的动作，3 为下载 */
	public int kind;
	
	/**
	 * Copies every Message2 field by assignment; string fields share the same objects. The
	 * constructor then fills the two record fields from existing values: key takes priority and
	 * kind takes event. startTime, endTime, reason and duration keep their defaults.
	 */
	public MessageDetail(Message2 msg2) 
	{
		super();
		this.sequence = msg2.sequence;
		this.channel = msg2.channel;
		this.priority = msg2.priority;
		this.type = msg2.type;
		this.online = msg2.online;
		this.extra = msg2.extra;
		this.title = msg2.title;
		this.icon = msg2.icon;
		this.sound = msg2.sound;
		this.image = msg2.image;
		this.packageName = msg2.packageName;
		this.content = msg2.content;
		this.summary = msg2.summary;
		this.url = msg2.url;
		this.event = msg2.event;
		this.message = msg2.message;
		this.iconUrl = msg2.iconUrl;
		this.linkUrl = msg2.linkUrl;
		this.key = msg2.priority;
		this.kind = msg2.event;
	}
	
}
