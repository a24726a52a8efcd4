/*
 * Opens the push connection: it closes any previous connection, fetches the server list and tries
 * each address in order with a 20-second timeout. On the first success it stores the socket
 * streams on the shared PushConnection, starts a SendTask thread and a ReceiveTask thread, and
 * queues a login packet. The outcome goes to the protocol callback as connected, connect failed or
 * no host. A run counter makes overlapping runs return at once.
 */
package com.lanveria.push.lib.service;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;

import com.lanveria.push.lib.api.PacketBuilder;
import com.lanveria.push.lib.data.ServerAddress;
import com.lanveria.push.lib.debug.LogWriter;
import com.lanveria.push.lib.http.ServerConfigQuery;
import com.lanveria.push.lib.packet.Packet;

class ConnectTask implements Runnable {

	/**
	 * Nonzero while run is active; read and written only under this object's monitor, and reset in
	 * finally so a later run can start.
	 */
	private int runCount;

	final PushConnection service;

	ConnectTask(PushConnection service) {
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
			LogWriter.writeSocketLog(service.context, "TaskConn:Start");
			if (service.state != ServiceConstants.STATE_STOPPED) {
				List<ServerAddress> serverAddresses = ServerConfigQuery.fetchServerConfig(service.context);
				if (serverAddresses!=null && serverAddresses.size()>0) {
					for (int i=0; i<serverAddresses.size(); i++) {
						String logTxt = "TaskConn:---------host:"+serverAddresses.get(i).host+" port:"+serverAddresses.get(i).port;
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
							// Reset so that a fresh login time comes only from records received on
							// this connection.
							service.lastLoginTime = 0;
							// Requests without a sequence are dropped, and those with one stay
							// queued for the new socket. The login packet has no sequence, so it
							// is queued only after this purge.
							Iterator<PushRequest> iter = service.sendQueue.iterator();
							while (iter.hasNext()) {
								PushRequest req = iter.next();
								if (req.getSequence() == null) {
									iter.remove();
								}
							}
							service.readThread.start();
							service.writeThread.start();
							break;
						} else {
							service.state = ServiceConstants.STATE_RETRYING;
						}
					}
					// Still CONNECTED only if some address succeeded; after a last failed address
					// the state is RETRYING.
					if (service.state == ServiceConstants.STATE_CONNECTED) {
						Packet packet = PacketBuilder.buildLoginRequest(service.context);
						service.enqueue(new PushRequest(null, packet.getBytes()));
						service.protocol.onConnected();
					} else {
						service.protocol.onConnectFailed();
					}
				} else {
					service.protocol.onNoHost();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogWriter.writeSocketLog(service.context, "TaskConn Exception:"+LogWriter.stackTraceToString(e));
		} finally {
			LogWriter.writeSocketLog(service.context, "TaskConn:End");
			synchronized (this) {
				runCount = 0;
			}
		}
	}
}
