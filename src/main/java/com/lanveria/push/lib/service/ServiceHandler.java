/*
 * Handles the PushService handler messages that drive its connect and sleep cycle, working through
 * the service's shared fields. Message 1 refreshes the alarm when the connection is already up;
 * otherwise it starts or closes the connection depending on network availability. Message 2 is a
 * wake-up timeout, posted for instance 30 seconds after ServicePushStateListener sends a wake-up.
 * It picks the next alarm interval, then tears down the heartbeat and the connection and releases
 * the task manager's locks.
 */
package com.lanveria.push.lib.service;

import android.os.Handler;
import android.os.Message;

import com.lanveria.push.lib.util.NetworkUtil;

class ServiceHandler extends Handler {
	final PushService service;
	ServiceHandler(PushService service){
		this.service=service;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			int mc = msg.arg1;
			if (service.connection.isConnected()) {
				//已登录，重置心跳闹钟
				//同时更新闹钟
    			service.alarmIntervalSeconds=300;
				service.registerAlarm2();
			} else {
				// When arg1 is 64 and the screen is off, locks are acquired and the connection
				// starts with connectCallback, and no alarm is registered on this path.
				if(mc==64){
					if(!service.isScreenOn){
						//初始化流程
						service.taskManager.acquireLocks(service.getApplicationContext());
						service.connection.start(service.alarmCallback, service.connectCallback);
					}else{
					//网络是否可用？
					if( NetworkUtil.isNetworkAvailable(service.getApplicationContext())){
	    				//有网络，直接连接
						service.connection.start(service.alarmCallback, null);
						//同时更新闹钟
		    			service.alarmIntervalSeconds=300;
					}else{
						service.connection.close();
						//没有网络
						service.alarmIntervalSeconds=service.maxIntervalSeconds;
					}
					service.registerAlarm2();
					}
				}else{
				//网络是否可用？
				if( NetworkUtil.isNetworkAvailable(service.getApplicationContext())){
    				//有网络，直接连接
					service.connection.start(service.alarmCallback, null);
					//同时更新闹钟
	    			service.alarmIntervalSeconds=300;
				}else{
					service.connection.close();
					//没有网络
					service.alarmIntervalSeconds=service.maxIntervalSeconds;
				}
				service.registerAlarm2();
				}
			}
		}
		else if(msg.what==2){
            //醒来超时或下线，则延长下次醒来时间
			if (service.getClientCount()==0 ) {
                // 醒来超时,而且没有客户端
                service.alarmIntervalSeconds = service.maxIntervalSeconds;
            } else {
            	//如果有客户端且醒来成功，则表示当次成功
            	//不递增
            	long lastactive=service.connection.getLastLoginTime();
            	// A positive last login time sets the interval to 300 seconds. Otherwise the
            	// interval grows by 60 and is capped at 600; for example, 580 becomes 640 and is
            	// cut back to 600.
            	if(lastactive>0){
            		//在定时醒来成功
            		//修改为5分钟醒来
                    service.alarmIntervalSeconds=300;
            	}else{
            		//在被动醒来过程中失败，下次间隔累增
                    service.alarmIntervalSeconds+=60;
                    //如果超过10分钟，则设为10分钟，注意这里的递增逻辑
                    if (service.alarmIntervalSeconds > 600) {
                        service.alarmIntervalSeconds = 600;
                    }
                }
            }
            // The cleanup order is: stop the heartbeat, close the connection, re-arm the alarm
            // with the chosen interval, then release the locks taken for the wake-up.
            service.mHandler.removeCallbacks(service.heartbeatTask);
            service.cancelHeartbeat();
            service.connection.close();
            service.registerAlarm2();
            service.taskManager.releaseLocks();
		}
		super.handleMessage(msg);
	}
	
}
