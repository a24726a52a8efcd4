/*
 * HeartBeat posts this to the main looper on ret 2; it logs in again with the cached UserInfo,
 * using the context stored by start.
 */
package com.lanveria.link;

import com.lanveria.link.user.UserApi;
import com.lanveria.link.user.UserInfo;

/**
 * 用户账号信息同步Runnable
 */
class UserSyncRunnable implements Runnable {
	final HeartBeat heartBeat;
	private final UserInfo userSession;
	
	UserSyncRunnable(HeartBeat heartBeat, UserInfo userSession){
		this.heartBeat = heartBeat;
		this.userSession = userSession;
	}

	@Override
	public void run() {
		UserApi.login(heartBeat.mContext, userSession, null);
	}

}
