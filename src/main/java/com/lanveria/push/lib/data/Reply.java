/*
 * Result of a push registration reply: the parsed AppToken and the server's error code.
 * PacketDecoder builds it for command 0x2003, and the bundle helpers serialize it under "data".
 */
package com.lanveria.push.lib.data;

import android.os.Bundle;

import com.lanveria.push.lib.util.ObjectSerializer;

import java.io.Serializable;

public class Reply implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int KIND_ONE = 1;
	
	public static final int KIND_TWO = 2;
	
	public static final int KIND_THREE = 3;
	
	public static final int KIND_FOUR = 4;
	
	public AppToken content;

	public int errorCode;
	
	public Reply(AppToken content, int errorCode) 
	{
		this.content = content;
		this.errorCode = errorCode;
	}
	
	public static Bundle toBundle(Reply reply) 
	{
		Bundle data = new Bundle();
		// The bundle is marked with cmd -1; fromBundle does not read this key.
		data.putInt("cmd", -1);
		data.putByteArray("data", ObjectSerializer.serialize(reply));
		return data;
	}

	public static Reply fromBundle(Bundle data) 
	{
		byte[] tmp = data.getByteArray("data");
		Reply reply = (Reply) ObjectSerializer.deserialize(tmp);
		return reply;
	}
	
}
