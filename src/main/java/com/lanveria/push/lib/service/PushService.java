/*
 * Keeps a long-running push connection alive and turns every start, bind and alarm intent into an
 * integer command handled by handleCommand2. onCreate opens the PushConnection and builds two
 * self-addressed PendingIntents, one delivering command 64 through the general alarm and one
 * delivering command 128 for heartbeats. It also registers screen, connectivity and package
 * receivers. Commands other than 16, 32 and 128 are forwarded after a 500 ms delay to mHandler, a
 * ServiceHandler holding this service. Status records kept by PushStatusStore are sent to the
 * server by sendPendingMessages while the connection is up, and onDestroy tears everything down
 * and ends the process.
 */
package com.lanveria.push.lib.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;

import com.lanveria.push.lib.api.PacketBuilder;
import com.lanveria.push.lib.data.Message2;
import com.lanveria.push.lib.data.MessageDetail;
import com.lanveria.push.lib.debug.CrashManager;
import com.lanveria.push.lib.debug.LogWriter;
import com.lanveria.push.lib.debug.ReleaseLog;
import com.lanveria.push.lib.http.PacketCallback;
import com.lanveria.push.lib.http.SpiderTimeCallback;
import com.lanveria.push.lib.packet.Packet;

import java.util.ArrayList;
import java.util.Iterator;

public class PushService extends Service {

	private final String TAG = "PushService";
	private final int MSG_COMMAND = 1;
	private final int MSG_RECONNECT = 2;
	/**
	 * Defaults in seconds: the wake-up alarm fires every 300 s and the heartbeat every 600 s.
	 */
	private final int defaultAlarmInterval = 5 * 60;
	private final int defaultHeartbeatInterval = 10 * 60;

	int alarmIntervalSeconds = defaultAlarmInterval; // alarm默认间隔
	int heartbeatIntervalSeconds = defaultHeartbeatInterval; // 心跳默认间隔

	/**
	 * Replaced in onCreate by PushConfig.getHibernateInterval.
	 */
	int maxIntervalSeconds = 7200; // 最大的间隔时间

	PushConnection connection = null;
	LockManager taskManager = new LockManager();

	private PendingIntent alarmPendingIntent = null;
	private PendingIntent heartbeatPendingIntent = null;

	Object clientLock = new Object(); // 保护clientRegistry的锁
	boolean isScreenOn = false; // 是否激活屏幕

	/**
	 * Receives the delayed MSG_COMMAND messages posted by handleCommand2 and handleHeartbeat, with
	 * the command in arg1.
	 */
	Handler mHandler = new ServiceHandler(this);

	// Socket状态监听器
	WakeUpCallback connectCallback = new ServicePushStateListener(this);
	ConnectionCallback alarmCallback = new AlarmCallbackImpl(this);
	PacketCallback httpCallback = new ConvertResponseCallback(this);
	SpiderTimeCallback httpErrorCallback = new HibernateIntervalCallback(this);

	final ClientRegistry clientRegistry = new ClientRegistry(this);

	private SocketServiceStub binder = new PushServiceBinder(this);

	/**
	 * 处理启动服务时传入的命令
	 */
	private void handleCommand2(Intent intent) {
		try {
			// A START_STICKY restart delivers a null intent, which is only logged.
			if (intent != null) {
				// A missing extra defaults to 1, the same command that handleHeartbeat posts when
				// disconnected.
				int command = intent.getIntExtra("command", 1);
				ReleaseLog.verbose(TAG, "command:" + command);
				if (command == 2 || command == 4 || command == 8) {
					// With no bound clients, commands 2, 4 and 8 are held off until the hibernate
					// period after the last socket login has passed. Example: a last login at T
					// and a 3600 s interval give a period of 3,600,000 ms, so a command at T+10
					// min re-arms the alarm for T+60 min and returns without contacting the
					// handler.
					if (getClientCount() == 0) {
						long lastTime = PushConfig.getLastSocketLogin(getApplicationContext());
						long period = PushConfig.getHibernateInterval(getApplicationContext()) * 1000;
						if (System.currentTimeMillis() < lastTime + period) {
							ReleaseLog.verbose(TAG, " before time ");
							AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
							alarmManager.cancel(alarmPendingIntent);
							alarmManager.set(AlarmManager.RTC_WAKEUP, lastTime + period, alarmPendingIntent);
							return;
						}
						ReleaseLog.verbose(TAG, " after time ");
					}
				} else if (command == 256) {
					Message2 message2 = (Message2) intent.getSerializableExtra("data");
					// performAction returns a start time; for download actions a positive value is
					// stored as the record's startTime next to status 2.
					long start = NoticeManager.getInstance().performAction(getApplicationContext(), message2);
					MessageDetail detail = new MessageDetail(message2);
					detail.status = 2;

					if (message2.event == NoticeManager.ACTION_DOWNLOAD && start > 0) {
						detail.startTime = start;
					}
					PushStatusStore.updateRecord(getApplicationContext(), detail);

					if (connection.isConnected()) {
						sendPendingMessages();
					}
				}

				// This second chain runs after the first, so commands 2, 4 and 8 past the
				// hibernate window, and command 256, also reach the final else and are forwarded
				// to the handler.
				if (command == 16 || command == 32) {
					String packageName = intent.getStringExtra("pn");
					if (!TextUtils.isEmpty(packageName)) {
						PushStatusStore.addInstallRecord(getApplicationContext(), packageName);
						startMessageThread();
						// Short-circuiting means markRecordDone runs only for command 16; pending
						// statuses are sent only if it returns true and the socket is connected.
						if (command == 16 && PushStatusStore.markRecordDone(getApplicationContext(), packageName)
								&& connection.isConnected()) {
							sendPendingMessages();
						}
					}
				} else if (command == 128) {
					handleHeartbeat();
				} else {
					// Removing any queued MSG_COMMAND first means several commands within 500 ms
					// collapse into the last one.
					mHandler.removeMessages(MSG_COMMAND);
					Message message = mHandler.obtainMessage();
					message.what = MSG_COMMAND;
					message.arg1 = command;
					mHandler.sendMessageDelayed(message, 500);
				}
			} else {
				ReleaseLog.verbose(TAG, "handleCommand() intent null -----------------------");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	/**
	 * Paired with unregisterScreenReceiver in onDestroy; the receiver gets only screen on and off
	 * events.
	 */
	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, filter);
	}

	private void unregisterScreenReceiver() {
		unregisterReceiver(screenReceiver);
	}

	/** Android 7+ (network change) and 8+ (packages) deliver these to registered receivers only, not the manifest's */
	private BroadcastReceiver eventReceiver = new PushServiceReceiver();

	private void registerEventReceiver() {
		registerReceiver(eventReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so the filter needs this scheme or they will
		// not match.
		filter.addDataScheme("package");
		registerReceiver(eventReceiver, filter);
	}

	private void handleHeartbeat() {
		ReleaseLog.verbose(TAG, "handleHearBeat:" + connection.isConnected());
		// When connected, a heartbeat packet is queued and the next heartbeat alarm is armed; when
		// not, command 1 is posted to the handler instead.
		if (connection.isConnected()) {
			Packet packet = PacketBuilder.buildHeartbeatRequest();
			connection.enqueue(new PushRequest(null, packet.getBytes()));
			scheduleHeartbeat();
		} else {
			mHandler.removeMessages(MSG_COMMAND);
			Message message = mHandler.obtainMessage();
			message.what = MSG_COMMAND;
			message.arg1 = 1;
			mHandler.sendMessageDelayed(message, 500);
		}
	}

	public PushService() {
	}

	// ---------------------------------------------------------------------------
	// /////////////////////// 以下为客户端注册与状态查询 ///////////////////////////
	// ---------------------------------------------------------------------------

	Runnable heartbeatTask = new HeartbeatRunnable(this);

	final void scheduleHeartbeat() {
		// Cancelling first leaves only one heartbeat alarm pending. The alarm fires 15 s before
		// the interval ends: 600 s gives 585 s.
		cancelHeartbeat();
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		long triggerAtTime = System.currentTimeMillis() + (heartbeatIntervalSeconds - 15) * 1000;
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, heartbeatPendingIntent);
	}

	final void cancelHeartbeat() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(heartbeatPendingIntent);
	}

	/**
	 * 快速检测客户端注册数量
	 */
	final int getClientCount() {
		int size = 0;
		synchronized (clientLock) {
			// The registry size comes from beginBroadcast, which is closed straight away;
			// clientLock keeps this pair from overlapping other uses of the registry that take the
			// same lock.
			size = clientRegistry.beginBroadcast();
			clientRegistry.finishBroadcast();
		}
		ReleaseLog.verbose(TAG, "getCilentSize size:" + size);
		return size;
	}

	/**
	 * 发送等待通知状态给服务器
	 */
	final void sendPendingMessages() {
		ArrayList<MessageDetail> records = PushStatusStore.loadNotifyList(getApplicationContext());
		if (records != null) {
			Iterator<MessageDetail> iterator = records.iterator();
			while (iterator.hasNext()) {
				MessageDetail detail = iterator.next();
				boolean needRemove = false;
				// Download records with status 4 are reported and dropped, and those with status 2
				// are reported once and marked -2 so later passes skip them; other records with
				// status 2 are reported and dropped.
				if (detail.kind == NoticeManager.ACTION_DOWNLOAD) {
					if (detail.status == 4) {
						Packet packet = PacketBuilder.buildStatusReport(detail.priority, detail.status);
						connection.enqueue(new PushRequest(null, packet.getBytes()));
						needRemove = true;
					} else if (detail.status == 2) {
						Packet packet = PacketBuilder.buildStatusReport(detail.priority, detail.status);
						connection.enqueue(new PushRequest(null, packet.getBytes()));
						detail.status = -2;
					}
				} else {
					if (detail.status == 2) {
						Packet packet = PacketBuilder.buildStatusReport(detail.priority, detail.status);
						connection.enqueue(new PushRequest(null, packet.getBytes()));
						needRemove = true;
					}
				}
				// Any record whose lastUpdate is over 24 hours old is dropped whether or not it
				// was sent; for example, one updated 25 hours ago goes even with status -2.
				if (System.currentTimeMillis() - detail.lastUpdate > 24 * 3600 * 1000) {
					needRemove = true;
				}
				if (needRemove) {
					iterator.remove();
				}
			}
			// The list is always written back, persisting both the removals and the -2 marks.
			PushStatusStore.saveNotifyList(getApplicationContext(), records);
		}
	}

	final void startMessageThread() {
		// Each call starts a new thread running AppCheckTask.
		new Thread(new AppCheckTask(this)).start();
	}

	final int getPushVersion() {
		try {
			String pkgname = this.getPackageName();
			ApplicationInfo appinfo = this.getPackageManager().getApplicationInfo(pkgname, PackageManager.GET_META_DATA);
			if (null != appinfo.metaData) {
				// Bundle.getInt returns 0 when the key is missing; the fallback 2 applies only
				// when there is no meta-data bundle or the package lookup fails.
				return appinfo.metaData.getInt("pushVersion");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 2;
	}

	// --------------------------------------------------------------------------------------
	// /////////////////////// 以下为服务连接等处理相关操作 /////////////////////////////////
	// -------------------------------------------------------------------------------------

	/**
	 * 注册定时器，循环间隔的时间，重新启动服务
	 */
	final void registerAlarm2() {
		cancelAlarm();
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The default of 300 s puts the next command-64 start five minutes ahead, and cancelAlarm
		// above keeps only one such alarm pending.
		long triggerAtTime = System.currentTimeMillis() + alarmIntervalSeconds * 1000;
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, alarmPendingIntent);
		ReleaseLog.verbose(TAG,
				"registerAlarm() triggerAtTime:" + LogWriter.formatTime(triggerAtTime, "yyyy-MM-dd-HH:mm:ss:ms"));
	}

	/**
	 * 取消定时器
	 */
	private void cancelAlarm() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(alarmPendingIntent);
	}

	/**
	 * 返回IPC消息Binder
	 */
	@Override
	public IBinder onBind(Intent intent) {
		ReleaseLog.verbose(TAG, "onBind()");
		// Only binds whose action is this class name carry a command; other binds just get the
		// binder.
		if (intent != null && PushService.class.getName().equals(intent.getAction())) {
			handleCommand2(intent);
		}
		return binder;
	}

	/**
	 * 初始化CrashManager、连接、定时器等资源
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		ReleaseLog.verbose(TAG, "onCreate()");
		CrashManager.getInstance().init(getApplicationContext());
		LogWriter.writeSocketLog(getApplicationContext(), "PushService onCreate() Pid:" + Process.myPid()
				+ " getSDKVersion:" + getPushVersion());

		try {
			isScreenOn = ((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn();
		} catch (Exception e) {
			isScreenOn = false;
		}
		maxIntervalSeconds = PushConfig.getHibernateInterval(getApplicationContext());
		// Created here, before any start intent is handled, which handleCommand2 depends on when
		// it calls connection.isConnected().
		connection = new PushConnection(getApplicationContext());
		Intent intent = new Intent(PushService.class.getName()).setClass(getApplicationContext(), PushService.class);
		intent.putExtra("command", 64);
		// The two PendingIntents share action and component and differ only in extras, which
		// PendingIntent matching ignores, so request codes 0 and 1 keep them separate;
		// FLAG_CANCEL_CURRENT replaces any left from an earlier process.
		alarmPendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Intent intent2 = new Intent(PushService.class.getName()).setClass(getApplicationContext(), PushService.class);
		intent2.putExtra("command", 128);
		heartbeatPendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent2,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The wake-up alarm is armed at creation; the heartbeat alarm is not armed here.
		registerAlarm2();
		registerScreenReceiver();
		registerEventReceiver();
	}

	/**
	 * 释放所有资源，包括队列、线程等
	 */
	@Override
	public void onDestroy() {
		ReleaseLog.verbose(TAG, "onDestroy()");
		connection.close();
		clientRegistry.kill();
		taskManager.releaseLocks();
		mHandler.removeMessages(MSG_RECONNECT);
		mHandler.removeMessages(MSG_COMMAND);
		mHandler.removeCallbacks(retryTask);
		mHandler.removeCallbacks(heartbeatTask);
		cancelHeartbeat();
		unregisterScreenReceiver();
		unregisterReceiver(eventReceiver);
		// killProcess ends the whole process hosting the service, so every release above has to
		// come before it.
		Process.killProcess(Process.myPid());
		super.onDestroy();
	}

	/**
	 * 重新绑定时处理命令
	 */
	@Override
	public void onRebind(Intent intent) {
		ReleaseLog.verbose(TAG, "onRebind()");
		if (intent != null && PushService.class.getName().equals(intent.getAction())) {
			handleCommand2(intent);
		}
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		ReleaseLog.verbose(TAG, "onStart()");
		// onStartCommand is overridden without calling super, so the system does not route starts
		// through here, and each start is handled only once.
		handleCommand2(intent);
	}

	/**
	 * 启动命令，返回START_STICKY
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ReleaseLog.verbose(TAG, "onStartCommand()");
		handleCommand2(intent);
		// START_STICKY asks the system to recreate the service after it is killed, passing a null
		// intent.
		return START_STICKY;
	}

	/**
	 * 返回true 那么后续的绑定会执行onRebind()
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		ReleaseLog.verbose(TAG, "onUnbind()");
		return true;
	}

	/**
	 * Removed from mHandler in onDestroy along with heartbeatTask.
	 */
	Runnable retryTask = new ClientSizeCheckRunnable(this);

}
