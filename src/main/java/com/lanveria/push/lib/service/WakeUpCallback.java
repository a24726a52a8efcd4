/*
 * Callbacks reporting the outcome of a wake-up reconnection attempt.
 */
package com.lanveria.push.lib.service;

public interface WakeUpCallback {

	void onWakeUpSent();
	
	void onWakeUpNoHost();
	
	void onWakeUpFailed();
	
	void onWakeUpTimeout();
	
	void onWakeUpFinished();
}
