/*
 * Receives a login panel's state changes, given as the three STATE constants, and the end of a
 * login.
 */
package com.lanveria.hall.usercenter;

public interface LoginPlatformListener {
	public static final int STATE_IDLE = 0;
	public static final int STATE_ERROR = -1;
	public static final int STATE_ACTIVE = 1;

	public void onStateChanged(int state);

	void onLoginDone();
}
