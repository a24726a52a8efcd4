/*
 * Sends the remaining count to a Handler as the message's what value, from seconds down to 0,
 * sleeping intervalMillis between sends. It ends when the count passes zero or
 * CountdownHelper.running is cleared.
 */
package com.lanveria.common;

import android.os.Handler;

class CountdownThread extends Thread {
	
	private final Handler handler;
	private final int intervalMillis;
	int remaining;
	
	CountdownThread(int seconds, Handler handler, int intervalMillis) {
		this.handler = handler;
		this.intervalMillis = intervalMillis;
		this.remaining = seconds;
	}

	@Override
	public void run() {
		while(CountdownHelper.running && remaining >= 0){
			handler.sendEmptyMessage(remaining);
			try {
				sleep(intervalMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}finally {
				// The decrement is in finally, so an interrupted sleep still advances the count.
				// With seconds 3, the handler gets 3, 2, 1 and then 0.
				remaining -- ;
			}
		}
	}
}
