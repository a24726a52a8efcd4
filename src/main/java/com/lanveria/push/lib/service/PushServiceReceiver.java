/*
 * Turns system and app broadcasts into work. Connectivity change, user present, boot, and package
 * added or removed each start PushService with a command bit (2, 4, 8, 16, 32), and the package
 * name rides along for the last two. The bindSDK and report actions are sent ordered, so the
 * receiver that handles one can abort it and later receivers never see it. Finished downloads
 * under the push apk folder update the matching notify record and post a tap-to-install
 * notification.
 */
package com.lanveria.push.lib.service;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.format.DateUtils;

import com.lanveria.push.lib.PushManager;
import com.lanveria.push.lib.data.MessageDetail;
import com.lanveria.push.lib.debug.ReleaseLog;
import com.lanveria.push.lib.util.ApkUtil;
import com.lanveria.push.lib.util.DateUtil;

import java.io.File;
import java.util.ArrayList;

public class PushServiceReceiver extends BroadcastReceiver {

	/**
	 * Type 2 is never aborted in onReceive, so each receiver in the ordered chain calls
	 * reconnectPush.
	 */
	public static void sendBindSdkBroadcast(Context context) {

		Intent intent = new Intent();
		intent.setAction("com.lanveria.push.action.bindSDK");
		intent.putExtra("type", 2);
		context.sendOrderedBroadcast(intent, null);
	}

	/**
	 * Command 100 makes each receiver in turn check whether its daily report is due.
	 */
	public static void sendReportBroadcast(Context context) {

		Intent intent = new Intent();
		intent.setAction("com.lanveria.push.action.report");
		intent.putExtra("command", 100);
		context.sendOrderedBroadcast(intent, null);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		ReleaseLog.verbose("PushServiceReceiver", "action:" + action);

		// Each branch returns after handling, so one broadcast triggers at most one action.
		boolean network = ConnectivityManager.CONNECTIVITY_ACTION.equals(action);
		if (network) {
			Intent intent2 = new Intent(PushService.class.getName()).setClass(context, PushService.class);
			intent2.putExtra("command", 2);
			context.startService(intent2);
			return;
		}
		boolean screenOn = Intent.ACTION_USER_PRESENT.equals(action);
		if (screenOn) {
			Intent intent2 = new Intent(PushService.class.getName()).setClass(context, PushService.class);
			intent2.putExtra("command", 4);
			context.startService(intent2);
			return;
		}
		boolean boot = Intent.ACTION_BOOT_COMPLETED.equals(action);
		if (boot) {
			Intent intent2 = new Intent(PushService.class.getName()).setClass(context, PushService.class);
			intent2.putExtra("command", 8);
			context.startService(intent2);
			return;
		}
		boolean installed = Intent.ACTION_PACKAGE_ADDED.equals(action);
		if (installed) {
			// The package name is the scheme-specific part of the package: data URI.
			Uri data = intent.getData();
			String pkg = data.getSchemeSpecificPart();
			Intent intent2 = new Intent(PushService.class.getName()).setClass(context, PushService.class);
			intent2.putExtra("command", 16);
			intent2.putExtra("pn", pkg);
			context.startService(intent2);
			return;
		}
		boolean uninstalled = Intent.ACTION_PACKAGE_REMOVED.equals(action);
		if (uninstalled) {
			Uri data = intent.getData();
			String pkg = data.getSchemeSpecificPart();
			Intent intent2 = new Intent(PushService.class.getName()).setClass(context, PushService.class);
			intent2.putExtra("command", 32);
			intent2.putExtra("pn", pkg);
			context.startService(intent2);
			return;
		}
		boolean bindSDK = "com.lanveria.push.action.bindSDK".equals(action);
		if (bindSDK) {
			int type = intent.getIntExtra("type", 1);

			// Type 1 hands the game type and id to PushManager, with missing extras defaulting to
			// 0. Only when the event is dispatched does this receiver abort, which stops
			// lower-priority receivers from getting it.
			if (type == 1) {
				int gameType = intent.getIntExtra("gameType", 0);
				long gameId = intent.getLongExtra("gameID", 0);
				boolean success = PushManager.tryDispatchEvent(gameType, gameId);
				if (success) {
					abortBroadcast();
				}

			} else if (type == 2) {
				PushManager.reconnectPush();
			}

			return;
		}
		boolean report = "com.lanveria.push.action.report".equals(action);
		if (report) {
			int export = intent.getIntExtra("command", 100);
			if (export == 100) {

				// True when more than a day (86,400,000 ms) has passed since the stored last
				// report. With nothing stored that value is 0, so the check passes at once.
				boolean returnedYesterday = System.currentTimeMillis() - PushStatusStore.getLastReport(context) > DateUtils.DAY_IN_MILLIS;
				if (returnedYesterday) {
					// PushDownloadService command 2 carries the app id, app version and last app
					// login for the report.
					Intent intent2 = new Intent(PushDownloadService.class.getName()).setClass(context, PushDownloadService.class);
					intent2.putExtra("command", 2);
					intent2.putExtra("appid", ApkUtil.getAppId(context));
					intent2.putExtra("appversion", ApkUtil.getAppVersion(context));
					intent2.putExtra("lastLogin", PushStatusStore.getLastAppLogin(context));
					context.startService(intent2);
				}

			} else if (export == 101) {
				int appid = intent.getIntExtra("appid", 0);
				if (appid == ApkUtil.getAppId(context)) {
					PushStatusStore.setLastReport(context, System.currentTimeMillis());
					abortBroadcast();
				}
			}

			return;
		}
		boolean downloadCompleted = DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action);
		if (downloadCompleted) {
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

			// When the download id extra is missing, the default -1 skips the whole branch.
			if (downloadId != -1) {

				String filePath = "";
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadId);
				Cursor cursor = downloadManager.query(query);
				// filePath stays empty unless the query row exists and its status is successful.
				// An empty path fails the folder check below, so nothing is recorded or shown.
				if (cursor != null && cursor.moveToFirst()) {
					int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if (DownloadManager.STATUS_SUCCESSFUL == status) {
						// COLUMN_LOCAL_FILENAME is refused from Android 7: the file's path from its local uri
						filePath = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
					}
				}
				if (cursor != null) {
					cursor.close();
				}

				if (filePath.indexOf("/lanveria/push/apk/") != -1) {

					String title = "";
					ArrayList<MessageDetail> messageDetails = PushStatusStore.loadNotifyList(context);
					if (messageDetails != null) {
						for (int i = 0; i < messageDetails.size(); i++) {
							// Matching startTime against the download id ties this download to its
							// message record. Only the first match is updated: its reason becomes
							// the apk description, its end time is set to now, and its status to
							// 3.
							if (messageDetails.get(i).startTime == downloadId) {
								title = messageDetails.get(i).title;
								messageDetails.get(i).reason = ApkUtil.describeApk(context, filePath);
								messageDetails.get(i).endTime = System.currentTimeMillis();
								messageDetails.get(i).status = 3;
								PushStatusStore.saveNotifyList(context, messageDetails);
								break;
							}
						}
					}

					// The notification is posted even when no record matched, with an empty title
					// in that case.
					showDownloadCompleteNotification(context, filePath, title);
				}

			}
			return;
		}


		boolean clicked = DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action);
		if (clicked) {

		}

	}

	/**
	 * Builds an ACTION_VIEW intent on a FileProvider uri under the app's ".fileprovider" authority
	 * and grants read permission, so the installer activity can open the apk. The channel id is
	 * required from Android 8, and an explicit mutability flag from Android 12.
	 */
	private void showDownloadCompleteNotification(Context context, String filePath, String title) {

		Uri data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
																PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification notification = new Notification.Builder(context, NoticeManager.getChannelId(context))
				.setSmallIcon(android.R.drawable.stat_sys_download_done).setTicker("")
				.setWhen(System.currentTimeMillis()).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
				.setContentTitle(String.format("%s 下载完成!", title)).setContentText("点击安装")
				.setContentIntent(pendingIntent).build();
		NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id comes from DateUtil.getSecondsOfDay, so a later notification posted with the same
		// id replaces the earlier one.
		nManager.notify(DateUtil.getSecondsOfDay(), notification);

	}

}
