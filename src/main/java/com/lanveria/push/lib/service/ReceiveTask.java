/*
 * Reads length-prefixed frames from the connection's input stream in a loop and hands each decoded
 * message to the protocol callback. The 4-byte length counts only the body, and the header is
 * copied to the front of the body buffer so the decoder sees the whole frame. End of stream or an
 * out-of-range length triggers a reconnect, as does an exception unless the state is STOPPED.
 */
package com.lanveria.push.lib.service;

import java.util.ArrayList;
import java.util.Arrays;

import com.lanveria.push.lib.api.PacketDecoder;
import com.lanveria.push.lib.data.RecordBatch;
import com.lanveria.push.lib.debug.LogWriter;
import com.lanveria.push.lib.util.ByteUtil;

class ReceiveTask implements Runnable {

	private static final int INITIAL_BODY_CAPACITY = 8192;

	final PushConnection service;

	ReceiveTask(PushConnection service) {
		this.service = service;
	}

	@Override
	public void run() {
		LogWriter.writeSocketLog(service.context, "TaskRece:Start");
		try {
			if (service.state == ServiceConstants.STATE_CONNECTED && service.inputStream != null) {
				// each frame: 4-byte length header followed by the body
				byte[] buffer_h = new byte[4];
				int offset = 0;
				int count = buffer_h.length - offset;
				while (true) {
					// A read may return fewer bytes than requested, so offset and count track how
					// much of the 4-byte header is still missing; reads of 3 and then 1 bytes
					// leave offset 3 and count 1, then complete the header.
					int lengthOfRead = service.inputStream.read(buffer_h, offset, count);
					if (lengthOfRead <= 0) {
						service.reconnect();
						return;
					}
					if (count - lengthOfRead == 0) {
						int packetLength = ByteUtil.bytesToInt(buffer_h, false);
						// Rejecting lengths above Integer.MAX_VALUE - 4 keeps packetLength + 4
						// from overflowing an int.
						if (packetLength < 0 || packetLength > Integer.MAX_VALUE - 4) {
							LogWriter.writeSocketLog(service.context, "TaskRece:invalid length:"+packetLength);
							service.reconnect();
							return;
						}
						// the buffer grows as the body arrives, up to the announced length
						byte[] buffer_b = new byte[Math.min(packetLength, INITIAL_BODY_CAPACITY) + 4];
						System.arraycopy(buffer_h, 0, buffer_b, 0, 4);
						int offset_b = 4;
						int count_b = buffer_b.length - offset_b;
						while (true) {
							lengthOfRead = service.inputStream.read(buffer_b, offset_b, count_b);
							// With a zero-length body count_b is 0, so read returns 0 and the
							// frame is skipped without decoding.
							if (lengthOfRead <= 0) {
								break;
							}
							offset_b += lengthOfRead;
							// Reading continues until the header plus packetLength body bytes are
							// in the buffer.
							if (offset_b < packetLength + 4) {
								if (offset_b == buffer_b.length) {
									// Doubling is capped at the frame size: a 20000-byte body
									// starts in 8196 bytes, grows to 16392, then to 20004.
									buffer_b = Arrays.copyOf(buffer_b, (int) Math.min((long) packetLength + 4, (long) buffer_b.length * 2));
								}
								count_b = buffer_b.length - offset_b;
								continue;
							}
							try {
								SocketMessage socketMessage = PacketDecoder.decode(buffer_b);
								String logTxt = "TaskRece:---------cmd:0x"+Integer.toHexString(socketMessage.cmd);
								LogWriter.writeSocketLog(service.context, logTxt);
								if (service.protocol != null) {
									service.protocol.onCommand(socketMessage.cmd, socketMessage.data);
								}
								// A 0x2001 message whose first record batch has at least one entry
								// updates lastLoginTime, but only when a session callback is set.
								if (service.session != null && socketMessage.cmd==0x2001 && socketMessage.data!=null) {
									@SuppressWarnings("unchecked")
									ArrayList<RecordBatch> recordArrayList = (ArrayList<RecordBatch>) socketMessage.data;
									boolean validData = recordArrayList!=null && recordArrayList.size()>0
													&& recordArrayList.get(0).getEntries()!=null && recordArrayList.get(0).getEntries().length>0;
									if (validData) {
										service.lastLoginTime = System.currentTimeMillis();
									}
								}
							} catch (Exception e) {
								// A decode or callback failure skips only this frame, and the loop
								// keeps reading.
								e.printStackTrace();
							}
							break;
						}
						offset = 0;
						count = buffer_h.length - offset;
						continue;
					}
					offset += lengthOfRead;
					count = buffer_h.length - offset;
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			if (service.state != ServiceConstants.STATE_STOPPED) {
				LogWriter.writeSocketLog(service.context, "TaskRece:state:"+service.state+" reconnect:"+LogWriter.stackTraceToString(e1));
				service.reconnect();
			} else {
				LogWriter.writeSocketLog(service.context, "TaskRece:state:"+service.state+" Exception");
			}
		} finally {
			LogWriter.writeSocketLog(service.context, "TaskRece:End");
		}
	}
}
