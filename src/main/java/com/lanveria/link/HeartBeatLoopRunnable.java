/*
 * Loop task that sends one beat, then reposts itself using intervalMs as read after that beat.
 */
package com.lanveria.link;

/**
 * 循环心跳任务
 */
class HeartBeatLoopRunnable implements Runnable {
	final HeartBeat heartBeat;

	HeartBeatLoopRunnable(HeartBeat heartBeat) {
		this.heartBeat = heartBeat;
	}

	@Override
	public void run() {
		heartBeat.sendHeartBeat();
		heartBeat.handler.postDelayed(this, heartBeat.intervalMs);
	}

}
