/*
 * Downloads an APK named in a push message, shows its progress in one notification, and then turns
 * that notification into an install prompt or a retry prompt. Intents arrive on the IntentService
 * worker thread one at a time. onHandleIntent bumps the shared notification id and calls
 * showDownloadNotification to build or reset the shared RemoteViews. It then calls downloadApk,
 * which streams the file, calls updateProgress every few percent, and calls showFailedNotification
 * when the stream does not reach 100%. A second command forwards activity data to ActiveReporter
 * instead.
 */
package com.lanveria.push.lib.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lanveria.push.lib.data.MessageDetail;
import com.lanveria.push.lib.data.Message2;
import com.lanveria.push.lib.http.ActiveReporter;
import com.lanveria.push.lib.util.ApkUtil;
import com.lanveria.push.lib.util.DateUtil;
import com.lanveria.push.lib.util.FileUtil;
import com.lanveria.push.lib.util.HashUtil;
import com.lanveria.push.lib.util.IconLoader;
import com.lanveria.push.lib.util.ResourceHelper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PushDownloadService extends IntentService {

	/**
	 * Values of the "command" extra read by onHandleIntent; COMMAND_NONE is the default when the
	 * extra is missing, and it matches neither branch, so such intents do nothing.
	 */
	public final static int COMMAND_NONE = 0;
	public final static int COMMAND_DOWNLOAD = 1;
	public final static int COMMAND_REPORT = 2;

	/**
	 * Created in the first showDownloadNotification call, together with mNotification, remoteViews
	 * and the view ids below; later downloads reuse and reset them.
	 */
	private NotificationManager notificationManager;
	private Notification mNotification;
	private RemoteViews remoteViews;
	private int iconViewId;
	private int titleViewId;
	private int progressTextViewId;
	private int progressBarViewId;
	private int completeViewId;
	private int progressLayoutViewId;

	private final String TAG = "PushDownloadService";
	/**
	 * Static and incremented before every download, so each download posts under a new id and
	 * earlier notifications stay on screen; the first download uses 2.
	 */
	private static int notificationId = 1;

	private static String apkDirectory;

	public PushDownloadService() {
		super("PushDownloadService");
	}

	private void downloadApk(Message2 message) {
		apkDirectory = FileUtil.getStorageRoot(getApplicationContext()) + "/lanveria/push/apk/";
		// Hashing the URL gives a stable file name, so downloading the same URL again writes to
		// the same path.
		String apkName = HashUtil.md5(message.url) + ".apk";
		String fullName = apkDirectory + apkName;

		// FileUtil.appendBytes only appends, so a leftover file from an earlier attempt must be
		// removed or its bytes would precede the new ones.
		if (FileUtil.fileExists(fullName)) {
			FileUtil.deleteFile(fullName);
		}

		HttpURLConnection connection = null;
		InputStream is = null;

		int totalLength = 0;
		int progress = 0;
		int preProgress = 0;
		try {
			URL url = new URL(message.url);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(20 * 1000);
			connection.setReadTimeout(20 * 1000);
			connection.setDoInput(true);
			connection.setRequestMethod("GET");
			connection.connect();

			totalLength = connection.getContentLength();

			// Without a positive Content-Length no percentage can be computed; the early return
			// still runs the finally block, where preProgress is 0, so the user sees the failure
			// notification.
			if (totalLength <= 0) {
				return;
			}

			is = connection.getInputStream();

			int length = 0;
			byte[] buffer = new byte[1024 * 32];
			while ((length = is.read(buffer)) != -1) {
				progress += length;
				FileUtil.appendBytes(fullName, buffer, 0, length);
				// The 100L widening keeps progress*100 in long range; as an int it would overflow
				// once more than about 21 MB had been read. Example: 20,000 of 1,000,000 bytes
				// gives 2, which is 2 points past 0, so the notification updates.
				int currentProgress = (int) (progress * 100L / totalLength);
				// Refreshing only every 2 points or at 100 limits notify calls to about 50 per
				// download.
				if (currentProgress - preProgress >= 2 || currentProgress == 100) {
					preProgress = currentProgress;
					updateProgress(fullName, currentProgress, message);
				}
			}
		} catch (Exception e) {
			// An exception ends the loop early; unless 100% was already reported, preProgress
			// stays below 100 and the failure notification follows.
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 未完成下载时提示重新下载
			if (preProgress != 100) {
				showFailedNotification(message);
			}
		}
	}

	private void updateProgress(String filename, int currentProgress, Message2 message) {
		// Receives values from 0 to 100; the same RemoteViews is reused, so only the changed
		// fields are set.
		remoteViews.setTextViewText(progressTextViewId, currentProgress + "%");
		remoteViews.setProgressBar(progressBarViewId, 100, currentProgress, false);
		mNotification.contentView = remoteViews;

		if (currentProgress == 100) {
			// When a package name can be read from the finished APK, it is stored as the record's
			// reason together with status 3 and an end time.
			String pkgName = ApkUtil.getApkPackageName(getApplicationContext(), filename);
			if (!TextUtils.isEmpty(pkgName)) {
				MessageDetail detail = new MessageDetail(message);
				detail.status = 3;
				detail.reason = pkgName;
				detail.endTime = System.currentTimeMillis();
				PushStatusStore.updateRecord(getApplicationContext(), detail);
			}
			PendingIntent contentIntent = null;
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// FileProvider.getUriForFile needs a provider declared with this authority whose paths
			// cover the APK directory; otherwise it throws, and the exception reaches
			// downloadApk's catch.
			Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", new File(filename));
			installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
			contentIntent = PendingIntent.getActivity(getApplicationContext(), DateUtil.getSecondsOfDay(), installIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			remoteViews.setViewVisibility(completeViewId, View.VISIBLE);
			remoteViews.setViewVisibility(progressLayoutViewId, View.GONE);
			remoteViews.setTextViewText(titleViewId, String.format("点击安装  %s", message.summary));
			mNotification.contentIntent = contentIntent;
			// DEFAULT_ALL asks for the default sound, vibration and lights on this update.
			mNotification.defaults = Notification.DEFAULT_ALL;
		} else {
			PendingIntent contentIntent = null;
			// While the download runs, tapping the notification sends a broadcast with an empty
			// intent, so nothing is opened.
			Intent intent = new Intent();
			contentIntent = PendingIntent.getBroadcast(getApplicationContext(), DateUtil.getSecondsOfDay(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			mNotification.contentIntent = contentIntent;
		}

		notificationManager.notify(notificationId, mNotification);
	}

	private void showDownloadNotification(Message2 message) {
		// The null check makes this setup run once per service instance, so the icon follows the
		// channel of the first message; "push_icon" is the fallback when the lookup returns a
		// non-positive id.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			int iconId = ResourceHelper.getInstance().getDrawableId(getApplicationContext(),
					"push_icon_" + message.channel);
			if (iconId <= 0) {
				iconId = ResourceHelper.getInstance().getDrawableId(getApplicationContext(), "push_icon");
			}

			mNotification = new Notification(iconId, "", System.currentTimeMillis() + 1000l);
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;

			remoteViews = new RemoteViews(getPackageName(), ResourceHelper.getInstance().getLayoutId(
					getApplicationContext(), "push_download"));
			mNotification.contentView = remoteViews;

			iconViewId = ResourceHelper.getInstance().getViewId(getApplicationContext(), "push_download_icon");
			titleViewId = ResourceHelper.getInstance().getViewId(getApplicationContext(), "push_download_title");
			progressTextViewId = ResourceHelper.getInstance().getViewId(getApplicationContext(),
					"push_download_progress_text");
			progressBarViewId = ResourceHelper.getInstance().getViewId(getApplicationContext(), "push_download_progress");

			completeViewId = ResourceHelper.getInstance().getViewId(getApplicationContext(), "push_download_complete");

			progressLayoutViewId = ResourceHelper.getInstance().getViewId(getApplicationContext(), "progresssLayoutId");
		}

		// Every download refreshes the icon, title, progress and visibility, because the shared
		// RemoteViews may still show the previous download's finished or failed state.
		Bitmap bitmap = IconLoader.loadBitmap(message.iconUrl);
		if (bitmap != null) {
			remoteViews.setImageViewBitmap(iconViewId, bitmap);
		} else {
			remoteViews.setImageViewResource(iconViewId,
					ResourceHelper.getInstance().getDrawableId(getApplicationContext(), "push_icon"));
		}
		remoteViews.setTextViewText(titleViewId, String.format("正在下载  %s", message.summary));
		remoteViews.setTextViewText(progressTextViewId, "");
		remoteViews.setProgressBar(progressBarViewId, 100, 0, false);
		remoteViews.setViewVisibility(completeViewId, View.GONE);
		remoteViews.setViewVisibility(progressLayoutViewId, View.VISIBLE);

		PendingIntent contentIntent = null;
		Intent intent = new Intent();
		contentIntent = PendingIntent.getBroadcast(getApplicationContext(), DateUtil.getSecondsOfDay(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		mNotification.contentIntent = contentIntent;
		mNotification.contentView = remoteViews;

		notificationManager.notify(notificationId, mNotification);
	}

	private void showFailedNotification(Message2 message) {
		// Keeps the current icon and layout and changes only the title and the progress bar.
		remoteViews.setTextViewText(titleViewId, "下载失败,点击重新下载");
		remoteViews.setProgressBar(progressBarViewId, 100, 0, false);
		mNotification.contentView = remoteViews;

		PendingIntent contentIntent = null;
		// Tapping restarts this service with COMMAND_DOWNLOAD and the same message, so a retry
		// runs through onHandleIntent again and gets a new notification id.
		Intent intent = new Intent(PushDownloadService.class.getName()).setClass(getApplicationContext(), PushDownloadService.class);
		intent.putExtra("command", COMMAND_DOWNLOAD);
		intent.putExtra("data", message);
		contentIntent = PendingIntent.getService(getApplicationContext(), DateUtil.getSecondsOfDay(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		mNotification.contentIntent = contentIntent;
		mNotification.defaults = Notification.DEFAULT_ALL;

		notificationManager.notify(notificationId, mNotification);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.v(TAG, "onHandleIntent:");
		int command = intent.getIntExtra("command", COMMAND_NONE);
		if (command == COMMAND_DOWNLOAD) {
			Message2 message = (Message2) intent.getSerializableExtra("data");
			// Incremented before showDownloadNotification so that the whole download, including
			// its final state, uses one new id.
			notificationId++;
			showDownloadNotification(message);
			downloadApk(message);
		} else if (command == COMMAND_REPORT) {
			// Missing "appid", "appversion" and "lastLogin" extras become 0, null and 0.
			int appid = intent.getIntExtra("appid", 0);
			String appVersion = intent.getStringExtra("appversion");
			long lastTime = intent.getLongExtra("lastLogin", 0);
			ActiveReporter.reportActive(appid, appVersion, lastTime, getApplicationContext(), false, null);
		}
	}
}
