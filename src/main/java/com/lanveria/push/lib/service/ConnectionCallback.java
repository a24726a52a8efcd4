/*
 * Callbacks through which the connection reports commands and connection-state changes.
 */
package com.lanveria.push.lib.service;

public interface ConnectionCallback {
	void onCommand(int cmd, Object data);
	
	void onConnected();
	
	void onNoHost();
	
	void onConnectFailed();
	
	void onClosed();
}
