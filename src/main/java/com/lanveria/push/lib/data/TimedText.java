/*
 * A text with its timestamp. PacketDecoder stores the timestamp in milliseconds, converted from
 * the seconds on the wire. Both fields can be changed after construction through the setters.
 */
package com.lanveria.push.lib.data;

import java.io.Serializable;

public class TimedText implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private long timestamp;
	
	private String text;
	
	public TimedText(long timestamp, String text) 
	{
		this.timestamp = timestamp;
		this.text = text;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public String getText()
	{
		return text;
	}

}
