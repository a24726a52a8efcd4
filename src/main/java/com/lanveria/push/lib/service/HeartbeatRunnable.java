/*
 * Queues one heartbeat packet with a null token, but only while the connection reports itself
 * connected, so no heartbeat waits in the send queue while it is down.
 */
package com.lanveria.push.lib.service;

import com.lanveria.push.lib.api.PacketBuilder;
import com.lanveria.push.lib.packet.Packet;

class HeartbeatRunnable implements Runnable {

	final PushService pushService;

	HeartbeatRunnable(PushService pushService) {
		this.pushService = pushService;
	}

	@Override
	public void run() {
		if (pushService.connection.isConnected()) {
			Packet packet = PacketBuilder.buildHeartbeatRequest();
			pushService.connection.enqueue(new PushRequest(null, packet.getBytes()));
		}

	}
}
