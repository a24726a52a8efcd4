package com.lanveria.spider.tooltip;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.lanveria.push.lib.debug.ReleaseLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the floating chat ball: clients bind through TooltipSdk (TooltipServiceImpl), the ball
 * and its chat window are drawn by TooltipManager over the packages/activities listed in the
 * clients' "tooltipdata".
 */
public class TooltipService extends Service {
  private static final String TAG = "TooltipService";

  /** registered client callbacks, the cookie is the client's package name */
  final CallbackList callbacks = new CallbackList(this);

  final Handler mHandler = new Handler();

  final ConnectionChecker connectionChecker = new ConnectionChecker(this);

  final VisibilityPoller visibilityPoller = new VisibilityPoller(this);

  /** TooltipSdk.VISIBLE or TooltipSdk.INVISIBLE, 0 until a client sets it */
  int visibility;

  /** packages and activity names over which the ball is shown */
  final List<String> packages = new ArrayList<String>();

  /** guards the callback broadcasts */
  final Object lock = new Object();

  @Override
  public void onCreate() {
    super.onCreate();
    ReleaseLog.verbose(TAG, "onCreate");
    TooltipManager.getInstance().init(getApplicationContext(), new CallbackDispatcher(this));
  }

  @Override
  public IBinder onBind(Intent intent) {
    ReleaseLog.verbose(TAG, "onBind");
    return new TooltipServiceImpl(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    ReleaseLog.verbose(TAG, "onDestroy");
    mHandler.removeCallbacks(visibilityPoller);
    mHandler.removeCallbacks(connectionChecker);
    TooltipManager.getInstance().refresh();
    callbacks.kill();
    super.onDestroy();
  }

  final int getConnectionCount() {
    synchronized (lock) {
      int n = callbacks.beginBroadcast();
      callbacks.finishBroadcast();
      return n;
    }
  }

  /**
   * True when the front activity, or failing that this app's foreground process, belongs to one
   * of the listed packages/activities. Since Android 5 only this app's own tasks are visible.
   */
  final boolean isInForeground() {
    try {
      ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
      if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
        ComponentName top = tasks.get(0).topActivity;
        return packages.contains(top.getPackageName()) || packages.contains(top.getClassName());
      }
      List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
      if (processes != null) {
        for (ActivityManager.RunningAppProcessInfo info : processes) {
          if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
              && info.pkgList != null) {
            for (String pkg : info.pkgList) {
              if (packages.contains(pkg)) {
                return true;
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
