/*
 * One decoded notification batch: a code, a group id, a source type, a kind byte and its timed
 * entries. PacketDecoder fills it through the setters, and the bundle helpers move it between
 * components as serialized bytes.
 */
package com.lanveria.push.lib.data;

import android.os.Bundle;

import com.lanveria.push.lib.util.ObjectSerializer;

import java.io.Serializable;

public class RecordBatch implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int code;
	
	private long groupId;
	
	private int sourceType;
	
	private byte kind;
	
	private TimedText[] entries;

	public static Bundle toBundle(RecordBatch msg) 
	{
		Bundle data = new Bundle();
		// 0x1002 is stored as 4098 under "cmd". fromBundle ignores that key and reads only "data".
		data.putInt("cmd", 0x1002);
		data.putByteArray("data", ObjectSerializer.serialize(msg));
		return data;
	}

	public static RecordBatch fromBundle(Bundle data) 
	{
		byte[] tmp = data.getByteArray("data");
		RecordBatch batch = (RecordBatch) ObjectSerializer.deserialize(tmp);
		return batch;
	}

	public void setGroupId(long groupId)
	{
		this.groupId = groupId;
	}
	
	public void setKind(byte kind)
	{
		this.kind = kind;
	}

	/**
	 * The array is stored, not copied, and getEntries returns that same array, so changes made
	 * through either reference are visible to both.
	 */
	public void setEntries(TimedText[] entries) 
	{
		this.entries = entries;
	}

	public void setCode(int code) 
	{
		this.code = code;
	}
	
	public void setSourceType(int sourceType) 
	{
		this.sourceType = sourceType;
	}

	public int getCode()
	{
		return code;
	}

	public long getGroupId()
	{
		return groupId;
	}

	public int getSourceType()
	{
		return sourceType;
	}

	public byte getKind()
	{
		return kind;
	}

	public TimedText[] getEntries()
	{
		return entries;
	}
	
}
