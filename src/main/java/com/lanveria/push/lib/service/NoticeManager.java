/*
 * Turns pushed JSON into Message2 notices and shows them as system notifications. parseNotice
 * fills a Message2. routeNotice picks an icon callback that matches the event type, while
 * notifyIfAllowed gives every event ServiceIconCallback, so the tap goes back to PushService.
 * performAction carries out an event directly: it opens a URL, launches an app or starts a
 * download. Each icon callback ends in postNotification, which posts under the "push" tag on the
 * channel returned by getChannelId. One lazily created instance is shared through getInstance.
 */
package com.lanveria.push.lib.service;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import com.lanveria.push.lib.data.Message2;
import com.lanveria.push.lib.debug.ReleaseLog;
import com.lanveria.push.lib.util.DateUtil;
import com.lanveria.push.lib.util.FileUtil;
import com.lanveria.push.lib.util.HashUtil;
import com.lanveria.push.lib.util.IconLoader;
import com.lanveria.push.lib.util.ResourceHelper;

public class NoticeManager {
	private static NoticeManager instance = null;
	
	private NoticeManager() {
        
    }
	
	/**
	 * 动作：显示信息
	 */
	public static final int ACTION_SHOW = 0;
	/**
	 * 动作：打开网页
	 */
	public static final int ACTION_OPEN_URL = 1;
	/**
	 * 动作：启动应用
	 */
	public static final int ACTION_LAUNCH_APP = 2;
	/**
	 * 动作：下载应用
	 */
	public static final int ACTION_DOWNLOAD = 3;
	
	/**
	 * 将信息转化成标准的数据结构
	 * @param jsonstr
	 * @return
	 */
	public Message2 parseNotice(String jsonstr){
		// The message is returned even when parsing fails; fields set before the exception keep
		// their values and the rest keep Message2 defaults.
		Message2 pmessage=new Message2();
		try {
			// Strips one level of escaping so that a payload such as {\"msgid\":7,\"type\":1}
			// becomes {"msgid":7,"type":1} before JSONObject parses it.
			String temp=jsonstr.replace("\\\"", "\"");
			temp=temp.replace("\\\\", "\\");
			JSONObject jo=new JSONObject(temp);
			// msgid fills both priority and sequence; sequence is later passed to postNotification
			// as the notification id source.
			pmessage.priority=jo.optInt("msgid");
			pmessage.sequence=pmessage.priority;
			pmessage.type=jo.optInt("type");
			// Only type 1 carries display fields; any other type comes back with just msgid and
			// type set.
			if(pmessage.type==1){
				pmessage.online=jo.optInt("online",0);
				pmessage.event=jo.optInt("event");
				pmessage.title=jo.optString("title");
				pmessage.message=jo.optString("content");
				pmessage.iconUrl=jo.optString("icon");
				if(pmessage.event==ACTION_OPEN_URL){
					pmessage.linkUrl=jo.optString("url");
				}else if(pmessage.event==ACTION_LAUNCH_APP){
					pmessage.packageName=jo.optString("packageName");
				}
				// For downloads, content holds downloadIcon, url holds the address startDownload
				// fetches, and summary holds the title shown in the download request.
				if(pmessage.event==ACTION_DOWNLOAD){
					JSONObject des=jo.optJSONObject("download");
					pmessage.content=des.optString("downloadIcon");
					pmessage.url=des.optString("downloadUrl");
					pmessage.summary=des.optString("downloadTitle");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("NoticeMgr", "JSONException");
		}
		return pmessage;
	}
	
	/**
	 * 通知信息
	 * @param context
	 * @param notice
	 * @return 是否成功
	 */
	public boolean routeNotice(Context context, Message2 notice, boolean isForeground){
		// Returns true when the notice is handled, including the online foreground case where
		// nothing is posted. It returns false for notices that are not type 1 and for unknown
		// events.
		if(notice.type==1){
			//信息
			if(notice.online==1&&isForeground){
				//该提示信息需要在线提示
				return true;
			}else{
				if(notice.event==ACTION_SHOW){
					notifyBroadcast(context, notice);
					return true;
				}else if(notice.event==ACTION_OPEN_URL){
					notifyViewUrl(context, notice);
					return true;
				}else if(notice.event==ACTION_LAUNCH_APP){
					notifyLaunchApp(context, notice);
					return true;
				}else if(notice.event==ACTION_DOWNLOAD){
					notifyDownload(context, notice);
					return true;
				}
			}
		}
		return false;
	}
	
	public void show(){
		
	}
	
	/**
	 * 显示通知信息（广播）
	 * @param context
	 * @param notice
	 */
	public void notifyBroadcast(Context context, Message2 notice){
		String iconUrl=notice.iconUrl;
		// Icon loading is asynchronous, so the notification appears only when
		// BroadcastIconCallback.onResult runs.
		IconLoader.loadIconAsync(iconUrl, new BroadcastIconCallback(this, context, notice));
	}
	
	/**
	 * 显示通知信息（打开网页）
	 * @param context
	 * @param notice
	 */
	public void notifyViewUrl(Context context, Message2 notice){
		String iconUrl=notice.iconUrl;
		IconLoader.loadIconAsync(iconUrl, new ViewUrlIconCallback(this, context, notice));
	}
	
	/**
	 * 显示通知信息（启动应用）
	 * @param context
	 * @param notice
	 */
	public void notifyLaunchApp(Context context, Message2 notice){
		String iconUrl=notice.iconUrl;
		IconLoader.loadIconAsync(iconUrl, new LaunchAppIconCallback(this, context, notice));
	}
	
	/**
	 * 显示通知信息（下载软件）
	 * @param context
	 * @param notice
	 */
	public void notifyDownload(Context context, Message2 notice){
		String iconUrl=notice.iconUrl;
		IconLoader.loadIconAsync(iconUrl, new DownloadIconCallback(this, context, notice));
	}
	
	/**
	 * Uses the same gate as routeNotice, but every known event gets ServiceIconCallback. The tap
	 * is therefore delivered to PushService instead of performing the action itself.
	 */
	public boolean notifyIfAllowed(Context context, Message2 notice, boolean isForeground){
		if(notice.type==1){
			//信息
			if(notice.online==1&&isForeground){
				//该提示信息需要在线提示
				return true;
			}else{
				if(notice.event==ACTION_SHOW){
					notifyWithIcon(context, notice);
					return true;
				}else if(notice.event==ACTION_OPEN_URL){
					notifyWithIcon(context, notice);
					return true;
				}else if(notice.event==ACTION_LAUNCH_APP){
					notifyWithIcon(context, notice);
					return true;
				}else if(notice.event==ACTION_DOWNLOAD){
					notifyWithIcon(context, notice);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the DownloadManager id for download events. It returns 0 for other events and when
	 * an exception is caught.
	 */
	public long performAction(Context context, Message2 notice){
		try{
		if(notice.event==ACTION_SHOW){
			show();
		}else if(notice.event==ACTION_OPEN_URL){
			openUrl(context, notice.linkUrl);
		}else if(notice.event==ACTION_LAUNCH_APP){
			launchApp(context, notice.packageName);
		}else if(notice.event==ACTION_DOWNLOAD){
			return startDownload(context, notice);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	
	public void notifyWithIcon(Context context, Message2 notice){
		String iconUrl=notice.iconUrl;
		IconLoader.loadIconAsync(iconUrl, new ServiceIconCallback(this, context, notice));
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because the context may be a service rather than an
	 * activity.
	 */
	public void openUrl(Context context, String url) {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	/**
	 * Starts the first launcher activity of packageName. A missing package, or one with no
	 * launcher activity, throws inside the try, and nothing is started.
	 */
	public void launchApp(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(packageName, 0);
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(pinfo.packageName);
			List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(
					resolveIntent, 0);
			ResolveInfo resolveinfo = resolveinfoList.iterator().next();
			if (resolveinfo != null) {
				String classname = resolveinfo.activityInfo.packageName;
				String launchername = resolveinfo.activityInfo.name;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ComponentName cn = new ComponentName(classname, launchername);
				intent.setComponent(cn);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * On API 9 and above the APK is queued with the system DownloadManager. On older systems, or
	 * when any step throws, PushDownloadService is started with command 1 and the notice instead,
	 * and 0 is returned.
	 */
	public long startDownload(Context context, Message2 notice){
		long downloadId=0;
		try{
		ReleaseLog.info("PushNoticeMgr","SDK_INT:"+Build.VERSION.SDK_INT);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD){
			DownloadManager dm=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(notice.url); 
			DownloadManager.Request request = new DownloadManager.Request(uri); 
			request.setTitle("正在下载" + "  " + notice.summary);
			String fn;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { 
				// The file name is the MD5 of the download URL plus .apk, so the same URL always
				// maps to the same path under lanveria/push/apk/.
				fn=Environment.getExternalStorageDirectory().getPath()+"/lanveria/push/apk/";
				fn+=HashUtil.md5(notice.url)+".apk";
			} else { 
				fn=context.getApplicationContext().getFilesDir().getAbsolutePath()+ "/lanveria/push/apk/";
				fn+=HashUtil.md5(notice.url)+".apk";
			}
			// Any earlier file at that path is deleted first, so downloading the same URL again
			// does not find a leftover file there.
			FileUtil.deleteFile(fn);
			FileUtil.createFileIfNeeded(fn);
			request.setDestinationUri(Uri.fromFile(new File(fn)));
			downloadId=dm.enqueue(request);
		}else{
			//用自带方法
			Intent intent=new Intent(PushDownloadService.class.getName()).setClass(context, PushDownloadService.class);
			intent.putExtra("command", 1);
			intent.putExtra("data", notice);
			context.startService(intent);
		}
		}catch(Exception e){
			e.printStackTrace();
			//用自带方法
			Intent intent=new Intent(PushDownloadService.class.getName()).setClass(context, PushDownloadService.class);
			intent.putExtra("command", 1);
			intent.putExtra("data", notice);
			context.startService(intent);
		}
		return downloadId;
	}
	
	/**
	 * Picks the small icon push_icon_<channel>, for example push_icon_3 for channel 3, and falls
	 * back to push_icon when ResourceHelper returns 0 or less.
	 */
	final void postNotification(Context context, long messageid, int channel, String title, String message, Bitmap bitmap, PendingIntent pendingIntent){
		int drawableId = ResourceHelper.getInstance().getDrawableId(context, "push_icon_"+channel);  
		if(drawableId<=0){
			drawableId = ResourceHelper.getInstance().getDrawableId(context, "push_icon");  
		}
		long s=1000L;
        // The time shown on the notification is one second after the current time.
        long ts=System.currentTimeMillis()+s;
		// The id is Long.hashCode(messageid), so a later notice with the same msgid replaces the
		// earlier one under the "push" tag. For example, messageid 5 gives id 5.
		int index=Long.hashCode(messageid);
        // Notification.Builder with a channel id needs API 26, and getChannelId makes sure that
        // channel exists before the build.
        Notification notification = new Notification.Builder(context, getChannelId(context))
                .setSmallIcon(drawableId).setTicker(title).setWhen(ts)
                .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(title).setContentText(message)
                .setContentIntent(pendingIntent).build();
        NotificationManager mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationMgr.notify("push", index, notification);
	}
	
	/**
	 * 推送通知所用的通知渠道（Android 8 起通知必须属于某个渠道）
	 */
	static String getChannelId(Context context) {
		String channelId = "push";
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creates the channel on the first call only; later calls find it and just return the id.
		if (manager.getNotificationChannel(channelId) == null) {
			manager.createNotificationChannel(new NotificationChannel(channelId, "推送通知", NotificationManager.IMPORTANCE_DEFAULT));
		}
		return channelId;
	}

	public static NoticeManager getInstance() {
		if (instance == null) {
			instance = new NoticeManager();
		}
		return instance;
	}
}
