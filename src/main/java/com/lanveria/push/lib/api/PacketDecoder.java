/*
 * Turns a raw received byte array into a SocketMessage, choosing the layout by the packet's
 * command. Every payload is read with a running offset that starts at 18, and each field advances
 * the offset by its size. Notification packets become a list of RecordBatch. Login replies become
 * the uid string. Push registration replies become a Reply wrapping an AppToken. Counts taken from
 * the data are checked against the remaining bytes before arrays are allocated. For null input or
 * an unknown command, an empty SocketMessage is returned.
 */
package com.lanveria.push.lib.api;

import com.lanveria.push.lib.data.AppToken;
import com.lanveria.push.lib.data.RecordBatch;
import com.lanveria.push.lib.data.Reply;
import com.lanveria.push.lib.data.TimedText;
import com.lanveria.push.lib.debug.DebugLog;
import com.lanveria.push.lib.packet.Packet;
import com.lanveria.push.lib.service.SocketMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装解码类
 */
public class PacketDecoder
{
	public static SocketMessage decode(byte[] consult)
	{
		SocketMessage msg = new SocketMessage();
		if (consult != null)
		{
			Packet packet = new Packet(consult);
			switch (packet.getCmd())
			{
				case 0x2001:// 通知
				{
					List<RecordBatch> batchs = new ArrayList<RecordBatch>();
					int offset = 18;
					int count = packet.getInt(offset);
					offset += 4;
					// Each batch needs at least 9 bytes (code 4, length 4, kind 1). If the count
					// cannot fit, this break leaves the switch with msg.data and msg.cmd unset.
					if (!fits(consult, offset, count, 9))
					{
						DebugLog.warn("CDH", "通知包数量无效，count=" + count);
						break;
					}
					for (int i = 0; i < count; i++)
					{
						RecordBatch batch = new RecordBatch();
						
						// Code
						int code = packet.getInt(offset);
						offset += 4;

						// Length
						int length = packet.getInt(offset);
						offset += 4;

						// Kind
						byte kind = packet.getByte(offset);
						offset += 1;

						int sourceType = 0;
						long groupId  = 0L;
						
						String[] splitInfos;
						// 不忽略SourceType
						if (kind == (byte) 0x01)
						{
							sourceType = packet.getInt(offset);
							offset += 4;
						}
						else if(kind == (byte) 0x02)
						{
							int sourceSize = packet.getUnsignedByte(offset);
							offset += 4;
							String sourcetypeAndGroupStr = packet.getString(offset, sourceSize);
							offset += sourceSize;
							splitInfos =sourcetypeAndGroupStr.split("_");
							sourceType = Integer.valueOf(splitInfos[0]);
							groupId = Long.valueOf(splitInfos[1]);
						}
						
						// Each entry needs at least 8 bytes (timestamp 4, text length 4). This
						// break ends the outer batch loop, so the batches decoded so far are still
						// returned with cmd 8193.
						if (!fits(consult, offset, length, 8))
						{
							DebugLog.warn("CDH", "通知条目数量无效，length=" + length);
							break;
						}
						TimedText[] items = new TimedText[length];
						for (int j = 0; j < length; j++)
						{
							// 单位为秒的时间戳
							long timestamp = packet.getInt(offset);
							// The timestamp is already a long, so the multiplication cannot
							// overflow int. For example, 1700000000 s becomes 1700000000000 ms.
							timestamp = timestamp * 1000;
							offset += 4;

							// Text
							int textLength = packet.getUnsignedByte(offset);
							offset += 4;
							String msgItem = packet.getString(offset, textLength);
							offset += textLength;
							items[j] = new TimedText(timestamp, msgItem);
						}
						
						batch.setCode(code);
						batch.setGroupId(groupId);
						batch.setSourceType(sourceType);
						batch.setKind(kind);
						batch.setEntries(items);
						
						batchs.add(batch);
					}
					msg.data = batchs;
					// 8193 is the decimal value of 0x2001; likewise 8194 = 0x2002 and 8195 =
					// 0x2003 below.
					msg.cmd = 8193;
					break;
				}
				case 0x2002://"设备登陆"
				{
					int offset = 18;
					int stringLength1 = packet.getUnsignedByte(offset);
					offset += 4;
					String uid = packet.getString(offset, stringLength1);
					offset += stringLength1;
					msg.data = uid;
					msg.cmd = 8194;
					break;
				}
				case 0x2003://"远程推送协议"
				{
					int offset = 18;
					int stringLength1 = packet.getUnsignedByte(offset);
					offset += 4;
					String json = packet.getString(offset, stringLength1);
					offset += stringLength1;

					int errorCode = packet.getInt(offset);
					offset += 4;
						
					AppToken content = new AppToken(json);
					msg.data = new Reply(content, errorCode);
					msg.cmd = 8195;
					break;
				}
				default:
					DebugLog.warn("CDH", "收到未知类型包，cmd=" + packet.getCmd());
					break;
			}
		}
		return msg;
	}

	/**
	 * Divides instead of multiplying count * unitSize, so a huge count cannot overflow. For
	 * example, with length 40, offset 22 and unitSize 9, (40 - 22) / 9 = 2, so count 3 is
	 * rejected.
	 */
	private static boolean fits(byte[] data, int offset, int count, int unitSize)
	{
		if (count < 0 || offset < 0 || offset > data.length)
		{
			return false;
		}
		return count <= (data.length - offset) / unitSize;
	}
}
