/*
 * Reacts to the outcome of each wake-up connection on behalf of PushService, and every callback
 * first removes the pending heartbeat task and cancels the heartbeat. On a successful send it
 * delivers pending messages, starts the receiving thread and arms a 30-second timeout. Each of the
 * other callbacks closes the connection, sets the next alarm interval, re-registers the alarm and
 * releases the task manager's locks.
 */
package com.lanveria.push.lib.service;

import android.os.Message;

import com.lanveria.push.lib.http.SpiderTimeQuery;

class ServicePushStateListener implements WakeUpCallback {
	final PushService service;
	ServicePushStateListener(PushService service){
		this.service=service;
	}
	@Override
	public void onWakeUpSent() {
		service.mHandler.removeCallbacks(service.heartbeatTask);
		service.cancelHeartbeat();
		SpiderTimeQuery.querySpiderTime(service.getApplicationContext(), true, service.httpErrorCallback);
		PushConfig.setLastSocketLogin(service.getApplicationContext(), System.currentTimeMillis());
		PushServiceReceiver.sendReportBroadcast(service.getApplicationContext());
		service.sendPendingMessages();
		//发包完成，开启线程准备收包
		service.startMessageThread();
		//30秒后仍未完成则认为超时
		service.mHandler.removeMessages(2);
		Message m=service.mHandler.obtainMessage();
		m.what=2;
		service.mHandler.sendMessageDelayed(m, 30*1000L);
	}

	@Override
	public void onWakeUpNoHost() {
		service.mHandler.removeCallbacks(service.heartbeatTask);
		service.cancelHeartbeat();
		//无效的地址
		service.connection.close();
		// An invalid host waits 600 seconds before the next attempt.
		service.alarmIntervalSeconds=600;
		service.registerAlarm2();
		service.taskManager.releaseLocks();
	}

	@Override
	public void onWakeUpFailed() {
		service.mHandler.removeCallbacks(service.heartbeatTask);
		service.cancelHeartbeat();
		service.connection.close();
		service.alarmIntervalSeconds=service.maxIntervalSeconds;
    	service.registerAlarm2();
		service.taskManager.releaseLocks();
	}

	@Override
	public void onWakeUpTimeout() {
		service.mHandler.removeCallbacks(service.heartbeatTask);
		service.cancelHeartbeat();
		//既然超时了，关闭连接，等待下一次心跳
		service.connection.close();
        // With no clients the service sleeps the maximum interval; with clients it tries again in
        // 300 seconds.
        if (service.getClientCount()==0 ) {
        	service.alarmIntervalSeconds=service.maxIntervalSeconds;
        } else {
        	//如果有客户端且醒来超时，则表示当次失败
        	//修改为5分钟后再次醒来
        	service.alarmIntervalSeconds=300;
        }
        service.registerAlarm2();
		service.taskManager.releaseLocks();
	}

	@Override
	public void onWakeUpFinished() {
		service.mHandler.removeCallbacks(service.heartbeatTask);
		service.cancelHeartbeat();
		service.connection.close();
		if (service.getClientCount()==0 ) {
            service.alarmIntervalSeconds = service.maxIntervalSeconds;
        } else {
            // Each finished wake-up with clients lengthens the interval by 60 seconds, up to 600;
            // for example, 300, then 360, then 420 on successive finishes.
            service.alarmIntervalSeconds+=60;
            //如果超过10分钟，则设为10分钟
            if (service.alarmIntervalSeconds > 600) {
                service.alarmIntervalSeconds = 600;
            }
        }
        service.registerAlarm2();
		service.taskManager.releaseLocks();
	}
}
