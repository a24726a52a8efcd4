/*
 * Keeps a periodic heartbeat with the server. A daemon handler thread runs a self-rescheduling
 * loop task, and each beat posts gid, uid, device id and foreground state, then acts on the
 * reply's ret code. Beats are skipped until start sets running. stop only clears that flag, so the
 * loop keeps rescheduling and sends again after a later start. Replies can change the interval,
 * trigger a re-login on the main thread, or clear the session and notify the listener.
 */
package com.lanveria.link;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanveria.link.log.AppLog;
import com.lanveria.link.php.PhpApi;
import com.lanveria.link.php.http.HttpResult;
import com.lanveria.link.php.http.HttpUtil;
import com.lanveria.link.user.UserApi;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.DeviceInfoUtils;

/**
 * 公共跳板心跳逻辑处理单例类
 *
 */
public class HeartBeat {
	private static HeartBeat instance;
	private volatile boolean running;//是否准备就绪(开启与否)
	Context mContext;
	int intervalMs = 5 * 60 * 1000;//默认心跳间隔
	Handler handler;//异步处理者
	/**
	 * Package name seen on top by the last isAppForeground call; onRestart compares against it.
	 */
	private String lastForegroundPackage;
	private Runnable mRunnable = new HeartBeatOnceRunnable(this);//单次心跳
	private int beatCount = 0;
	private SessionExpiredListener listener;//用户账号失效监听器
	private long userId;//玩家usId
	private int gameId;//游戏gid
	
	/**
	 * 拿到一个公共跳板心跳单例
	 * @return
	 */
	public static HeartBeat getInstance(){
		if(instance == null){
			instance = new HeartBeat();
		}
		return instance;
	}
	
	private HeartBeat(){
		HandlerThread handlerThread = new HandlerThread("heart_beat");
		handlerThread.setDaemon(true);
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		//延时触发循环心跳，默认每5min一次
		HeartBeatLoopRunnable runnable = new HeartBeatLoopRunnable(this);
		// The first loop beat runs one interval (5 min by default) after the singleton is created.
		handler.postDelayed(runnable, intervalMs);
	}
	
	final void sendHeartBeat() {
		if(!running){
			return;
		}
		/*
		 * 执行心包响应逻辑
		 */
		AppLog.debug("CDH", "HeartBeat.sendHeartBeat() times:" + (beatCount++));
		int state;
		//前台
		if(isAppForeground(mContext)){
			state = 1;
		}else{
			//后台
			state = 2;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("gid", gameId);
		map.put("uid", userId);
		map.put("devid", DeviceInfoUtils.getDeviceUniqueId(mContext));
		map.put("state", state);
		Map<String, String> requestMap = PhpApi.buildRequest("user", "spiderHeart",
				map);
		HttpResult result = HttpUtil.post(mContext, PhpApi.baseUrl, requestMap);
		// A null result, a non-200 status or an empty body ends this beat quietly; the loop still
		// reschedules.
		if(result == null || result.status != 200 || 
				result.content == null){
			return;
		}
		AppLog.debug("CDH", new String(result.content));
		try {
			JSONObject jsonObject = new JSONObject(new String(result.content));
			int ret = jsonObject.optInt("ret");
			int time;
			switch(ret){
			case 1:
				// The server time is in seconds: time 60 gives intervalMs 60000, which the loop
				// reads when it reschedules after this beat; zero or a missing value keeps the
				// current interval.
				time = jsonObject.optInt("time");
				if(time > 0){
					intervalMs = time * 1000;
				}
				break;
			case 2:
				UserInfo cacheInfo = UserInfo.getInstance();
				cacheInfo.setLinkLoggedIn(false);
				
				//登录在主线程中执行
				if(Thread.currentThread().getName().equals("main")){
					UserApi.login(mContext, cacheInfo, null);
				}else{
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new UserSyncRunnable(this, cacheInfo));
				}
				break;
			case 3:
				/*
				 * sessionKey过期
				 */
				UserInfo.getInstance().clear();
				stop();
				if(listener != null){
					listener.onSessionExpired();
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 设置当前用户ID与登陆的游戏ID
	 * @param context 上下文
	 * @param gid 游戏ID
	 * @param usId 游戏中玩家ID
	 */
	public void start(Context context, int gid, long usId){
		// Only a gid of exactly 0 is rejected; a usId of 0 or below is rejected.
		if(context == null || gid == 0 || usId <= 0){
			throw new IllegalArgumentException();
		}
		mContext = context;
		gameId = gid;
		userId = usId;
		running = true;
	}
	
	/**
	 * 作监听
	 * @param listener
	 */
	public void setListener(SessionExpiredListener listener) {
		this.listener = listener;
	}
	
	public void stop(){
		running = false;
	}
	
	/**
	 * 应用是否在前台
	 * @param context
	 * @return 
	 */
	public boolean isAppForeground(Context context){
		// Returns false before start has stored a context. Otherwise it compares this app's
		// package with the top activity of the most recent running task, and any exception from
		// that lookup yields false.
		if(mContext == null){
			return false;
		}
		try{
			ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningTaskInfo> rt = am.getRunningTasks(1);
			lastForegroundPackage = rt.get(0).topActivity.getPackageName();
			if(context.getPackageName().equals(lastForegroundPackage)){
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 供外部回调
	 */
	public void onRestart(){
		AppLog.debug("CDH", "HeartBeat.onRestart() lastForeGround:" + lastForegroundPackage);
		if(mContext == null){
			return;
		}
		// If the last beat saw this app on top, no extra beat is sent; otherwise a one-off beat is
		// queued on the heartbeat thread, separate from the loop.
		if(mContext.getPackageName().equals(lastForegroundPackage)){
			return;
		}
		/*
		 * Activity被切换为前台时发送
		 */
		AppLog.debug("CDH", "HeartBeat.onRestart() post......");
		handler.post(mRunnable);
	}
}
