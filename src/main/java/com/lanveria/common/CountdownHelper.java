/*
 * Starts a background countdown thread, and offers a stop flag and a 500 ms repeat-click throttle.
 */
package com.lanveria.common;

import android.os.Handler;

public class CountdownHelper {

	/**
	 * Shared with CountdownThread. stop clears it, and each running countdown exits after its
	 * current sleep.
	 */
	static boolean running;
	private static long lastTriggerTime;

	public static void start2(int totalSeconds, int interval, Handler handler){
		running = true;
		CountdownThread ct = new CountdownThread(totalSeconds,handler,interval);
		ct.start();
	}
	
	public static boolean isThrottled() {
		long time = System.currentTimeMillis();
		// Returns true for a call within 500 ms of the last unthrottled one. Throttled calls do
		// not restart the window.
		if (time - lastTriggerTime < 500) {
			return true;
		}
		lastTriggerTime = time;
		return false;
	}

	public static void stop() {
		running = false;
	}

}
