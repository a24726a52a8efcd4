/*
 * One-off task that sends a single beat without rescheduling; onRestart queues it.
 */
package com.lanveria.link;

/**
 * 单次心跳任务
 */
class HeartBeatOnceRunnable implements Runnable {
	final HeartBeat heartBeat;
	HeartBeatOnceRunnable(HeartBeat heartBeat){
		this.heartBeat = heartBeat;
	}
	
	@Override
	public void run() {
		heartBeat.sendHeartBeat();
	}

}
