/*
 * HeartBeat calls this on its heartbeat thread when the server replies with ret 3.
 */
package com.lanveria.link;

/**
 * 账户信息过期监听器接口
 *
 */
public interface SessionExpiredListener {
	void onSessionExpired();
}
