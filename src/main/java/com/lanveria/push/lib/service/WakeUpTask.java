/*
 * Reconnects after a device wake-up. Like the normal connect path, it disconnects, fetches the
 * server list and tries addresses in order with a 20-second timeout. On the first success it
 * starts the send and receive threads and queues a login packet. It first waits 5 seconds when a
 * network is enabled but not yet available. Unlike the normal path, it fails every queued request
 * back to the protocol callback as command 0x2003 with RESULT_ERROR, and it reports the outcome to
 * the session callback. A run counter keeps overlapping runs from doing the work twice.
 */
package com.lanveria.push.lib.service;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;

import com.lanveria.push.lib.api.PacketBuilder;
import com.lanveria.push.lib.data.Reply;
import com.lanveria.push.lib.data.ServerAddress;
import com.lanveria.push.lib.debug.LogWriter;
import com.lanveria.push.lib.http.ServerConfigQuery;
import com.lanveria.push.lib.packet.Packet;
import com.lanveria.push.lib.util.NetworkUtil;

class WakeUpTask implements Runnable {
	
	/**
	 * Nonzero while a run is active; guarded by this object's monitor and reset in finally.
	 */
	private int runCount;
	
	final PushConnection service;

	WakeUpTask(PushConnection service) {
		this.service = service;
	}

	public synchronized int getRunCount() {
		return runCount;
	}

	@Override
	public void run() {
		synchronized (this) {
			if (runCount > 0) return;
			runCount++;
		}
		try {
			service.disconnect();
			service.state = ServiceConstants.STATE_STARTING;
			LogWriter.writeSocketLog(service.context, "TaskWakeUp:Start");
			// give the network a moment to come up after wake-up
			if (!NetworkUtil.isNetworkAvailable(service.context) && (NetworkUtil.isWifiEnabled2(service.context) || NetworkUtil.isMobileDataEnabled(service.context))) {
				Thread.sleep(5000);
			}
			if (service.state != ServiceConstants.STATE_STOPPED) {
				List<ServerAddress> serverAddresses = ServerConfigQuery.fetchServerConfig(service.context);
				if (serverAddresses!=null && serverAddresses.size()>0) {
					for (int i=0; i<serverAddresses.size(); i++) {
						String logTxt = "TaskWakeUp:---------host:"+serverAddresses.get(i).host+" port:"+serverAddresses.get(i).port;
						LogWriter.writeSocketLog(service.context, logTxt);
						try {
							service.state = ServiceConstants.STATE_CONNECTING;
							service.socket = new Socket();
							service.socket.connect(new InetSocketAddress(serverAddresses.get(i).host, serverAddresses.get(i).port), 20*1000);
							service.state = ServiceConstants.STATE_CONNECTED;
						} catch (Exception e1) {
							e1.printStackTrace();
							service.state = ServiceConstants.STATE_FAILED;
						}
						if (service.state == ServiceConstants.STATE_CONNECTED) {
							try {
								service.outputStream = service.socket.getOutputStream();
								service.inputStream = service.socket.getInputStream();
								service.readThread = new Thread(new SendTask(service));
								service.writeThread = new Thread(new ReceiveTask(service));
							} catch (IOException e) {
								e.printStackTrace();
							}
							service.lastLoginTime = 0;
							// Every queued request, with or without a sequence, gets an error
							// reply and is removed, so the new connection starts with an empty
							// queue before the login packet is added.
							Iterator<PushRequest> iter = service.sendQueue.iterator();
							while (iter.hasNext()) {
								PushRequest req = iter.next();
								service.protocol.onCommand(0x2003, new Reply(req.getSequence(), ServiceConstants.RESULT_ERROR));
								iter.remove();
							}
							service.sendQueue.clear();
							service.readThread.start();
							service.writeThread.start();
							break;
						} else {
							service.state = ServiceConstants.STATE_RETRYING;
						}
					}
					if (service.state == ServiceConstants.STATE_CONNECTED) {
						Packet packet = PacketBuilder.buildLoginRequest(service.context);
						service.enqueue(new PushRequest(null, packet.getBytes()));
						// The session hears about the sent wake-up before the protocol hears about
						// the connection.
						service.session.onWakeUpSent();
						service.protocol.onConnected();
					} else {
						service.session.onWakeUpFailed();
					}
				} else {
					service.session.onWakeUpNoHost();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogWriter.writeSocketLog(service.context, "TaskWakeUp Exception:"+LogWriter.stackTraceToString(e));
		} finally {
			LogWriter.writeSocketLog(service.context, "TaskWakeUp:End");
			synchronized (this) {
				runCount = 0;
			}
		}
	}
}
