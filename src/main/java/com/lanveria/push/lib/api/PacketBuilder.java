/*
 * Builds the request packets the client sends to the push server. Each builder creates a Packet,
 * sets its command code, writes the header before any payload, and appends fields in a fixed order
 * that the receiver must read back in the same order. Most builders then seal the packet. The
 * heartbeat packet carries only a header. The methods share no state and can be called in any
 * order.
 */
package com.lanveria.push.lib.api;

import android.content.Context;
import android.util.Log;

import com.lanveria.push.lib.debug.LogWriter;
import com.lanveria.push.lib.packet.Packet;
import com.lanveria.push.lib.util.DeviceUtil;

import java.util.List;

import org.json.JSONObject;

public class PacketBuilder
{
	/**
	 * 远程推送请求包
	 */
	public static Packet buildBatchPushRequest(List messageIds, String mAppKey, String mToken)
	{
		Packet packet = new Packet();
		packet.setCmd(0x1002);
		packet.writeHeader();
		packet.addByte((byte) 0x01);
		packet.addInt(messageIds.size());
		for (String messageId : (List<String>) messageIds)
		{
			packet.addString(messageId);
		}
		packet.addByte((byte) 0x02);
		// 24 * 60 * 60 = 86400, the number of seconds in a day; buildPushRequest sends the same
		// value.
		packet.addInt(24 * 60 * 60);
		packet.addByte((byte) 0x02);
		packet.addString(mAppKey);
		packet.addString(mToken);
		packet.seal();
		return packet;
	}

	/**
	 * 收到通知后回应ACK
	 */
	public static Packet buildAckRequest(int messageId)
	{
		Packet packet = new Packet();
		packet.setCmd(0x1004);
		packet.writeHeader();
		packet.addInt(messageId);
		packet.seal();
		return packet;
	}

	/**
	 * The layout matches buildAckRequest, a single int message id; only the command (0x1005)
	 * differs.
	 */
	public static Packet buildNackRequest(int messageId)
	{
		Packet packet = new Packet();
		packet.setCmd(0x1005);
		packet.writeHeader();
		packet.addInt(messageId);
		packet.seal();
		return packet;
	}

	public static Packet buildSwitchRequest(int push)
	{
		Packet packet = new Packet();
		packet.setCmd(0x1009);
		packet.writeHeader();
		packet.addInt(push);
		packet.seal();
		return packet;
	}

	/**
	 * 设备登录
	 */
	public static Packet buildLoginRequest(Context context)
	{
		Packet packet = new Packet();
		packet.setCmd(0x1001);
		packet.writeHeader();
		String uid = DeviceUtil.getDeviceUniqueId(context);
		packet.addString(uid);
		packet.addByte((byte) 0x03);
		// The log line is written after sealing, so a logging call cannot change the packet's
		// contents.
		packet.seal();
		LogWriter.writeSocketLog(context, "Request: login deviceId :[" + uid
				+ "]");
		return packet;
	}
	
	/**
	 * 注册APP
	 */
	public static Packet buildPushRequest(int appCode, String mAppKey, String mToken)
	{
		Packet packet = new Packet();
		packet.setCmd(0x1002);
		packet.writeHeader();
		packet.addByte((byte) 0x02);
		packet.addInt(appCode);
		packet.addByte((byte) 0x02);
		packet.addInt(24 * 60 * 60);
		packet.addByte((byte) 0x02);
		packet.addString(mAppKey);
		packet.addString(mToken);
		packet.seal();
		return packet;
	}

	/**
	 * Uses the same layout as buildQueryRequest (a long sequence, then an int length); only the
	 * command differs, 0x1003 here and 0x1007 there.
	 */
	public static Packet buildTimedRequest(long sequence, int len)
	{
		Packet packet = new Packet();
		packet.setCmd(0x1003);
		packet.writeHeader();
		packet.addLong(sequence);
		packet.addInt(len);
		packet.seal();
		return packet;
	}

	public static Packet buildQueryRequest(long sequence, int len)
	{
		Packet packet = new Packet();
		packet.setCmd(0x1007);
		packet.writeHeader();
		packet.addLong(sequence);
		packet.addInt(len);
		packet.seal();
		return packet;
	}

	/**
	 * 上报状态到服务器
	 */
	public static Packet buildStatusReport(int messageId, int status)
	{
		Log.v("Client", "msgId:" + messageId + "status:" + status);
		Packet packet = new Packet();
		packet.setCmd(0x100D);
		packet.writeHeader();
		// If building the JSON throws, json stays "" and the packet is still sent with an empty
		// string. Otherwise the body looks like {"msgId":5,"status":2}.
		String json = "";
		try
		{
			JSONObject obj = new JSONObject();
			obj.put("msgId", messageId);
			obj.put("status", status);
			json = obj.toString();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		packet.addString(json);
		packet.seal();
		return packet;
	}

	/**
	 * 建立心跳包
	 */
	public static Packet buildHeartbeatRequest()
	{
		Packet packet = new Packet();
		packet.setCmd(0x100B);
		packet.writeHeader();
		return packet;
	}
}
