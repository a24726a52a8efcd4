package com.lanveria.apkdownload;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanveria.LanveriaApplication;
import com.lanveria.cache.MemoryCache;
import com.lanveria.db.DbHelper;
import com.lanveria.db.DownloadRecordStore;
import com.lanveria.log.Logger;
import com.lanveria.utils.FileUtil;
import com.lanveria.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one manager of apk downloads, keyed by download url. A new url is checked first by
 * DownloadCheckThread (size, local file, about 100 chunks, record in DownloadRecordStore); then at
 * most MAX_RUNNING downloads run at a time, each on its own thread fetching its unfinished chunks
 * with HTTP Range requests.
 * <p>
 * ApkInfo as kept here: key = url, filePath = local apk path, fileSize = totalSize = size in bytes,
 * retries = bytes downloaded, state 2 waiting, 8 checked or running, 3 paused, 5 downloaded,
 * 7 failed.
 * <p>
 * The callback (setCallback) gets onProgress(url, downloaded bytes, file size) and onFinish(url,
 * code, percent) with code 2 started, 3 paused, 8 checked, 99 network back, 100 download failed,
 * 101 complete apk already there, 102 size unknown, 103 file not created, 104 no network.
 */
public class DownloadManager2 {
	private static final String TAG = "DownloadManager2";
	private static final int MAX_RUNNING = 2;
	private static final int CHUNK_RETRIES = 3;
	private static final int PROGRESS_INTERVAL_MS = 300;

	static DownloadManager2 instance;

	/** url -> ApkInfo of every checked download. */
	final Map apkMap = Collections.synchronizedMap(new HashMap());
	/** The checked downloads in the order they were registered. */
	final List apkList = Collections.synchronizedList(new ArrayList());
	final DownloadRecordStore store;

	private final Context context;
	private final DownloadCheckThread checkThread;
	private final NetworkChangeReceiver networkReceiver;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final HashMap workers = new HashMap();
	private volatile DownloadCallback callback;

	private DownloadManager2(Context context) {
		this.context = context;
		store = DbHelper.getDownloadDao();
		checkThread = new DownloadCheckThread(this);
		checkThread.setDaemon(true);
		checkThread.start();
		networkReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(networkReceiver, filter);
		}
	}

	public static synchronized DownloadManager2 getInstance() {
		if (instance == null) {
			instance = new DownloadManager2(LanveriaApplication.getInstance());
		}
		return instance;
	}

	/**
	 * The one callback slot: the screen in front sets itself, and clears the slot with null when it
	 * leaves. The callback must have been created on the main thread.
	 */
	public void setCallback(DownloadCallback cb) {
		callback = cb;
	}

	/**
	 * The checked download of url, or null when the url was never checked in this process or was
	 * removed.
	 */
	public ApkInfo getApkInfo(String url) {
		if (url == null) {
			return null;
		}
		return (ApkInfo) apkMap.get(url);
	}

	/**
	 * True while the url waits for or runs its download.
	 */
	public boolean isDownloading(String url) {
		if (url == null) {
			return false;
		}
		synchronized (workers) {
			DownloadWorker running = (DownloadWorker) workers.get(url);
			if (running != null && !running.cancelled) {
				return true;
			}
		}
		ApkInfo apk = getApkInfo(url);
		return apk != null && (apk.state == ApkInfo.STATE_WAITING || apk.state == ApkInfo.STATE_RUNNING);
	}

	/**
	 * Starts, continues or retries the download of url. A url not yet checked, or finished but
	 * without its file, goes to the check thread first; a finished one reports 101.
	 */
	public void startDownload(String url) {
		if (url == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable()) {
			notifyState(url, 104);
			return;
		}
		ApkInfo apk = getApkInfo(url);
		if (apk == null || apk.items == null
				|| (apk.state == ApkInfo.STATE_DOWNLOADED && !FileUtil.isFileValid(apk.filePath))) {
			if (apk != null) {
				unregister(apk);
			}
			notifyState(url, ApkInfo.STATE_WAITING);
			checkThread.enqueue(url);
			return;
		}
		if (apk.state == ApkInfo.STATE_DOWNLOADED && FileUtil.isFileValid(apk.filePath)) {
			notifyState(url, 101);
			return;
		}
		synchronized (workers) {
			DownloadWorker running = (DownloadWorker) workers.get(url);
			if (running != null && !running.cancelled) {
				return;
			}
		}
		apk.state = ApkInfo.STATE_WAITING;
		store.saveState(apk);
		notifyState(url, ApkInfo.STATE_WAITING);
		scheduleNext();
	}

	/**
	 * Pauses the download of url; the chunks done so far are kept for startDownload.
	 */
	public void stopDownload(String url) {
		ApkInfo apk = getApkInfo(url);
		stopWorker(url);
		if (apk != null) {
			synchronized (apk) {
				if (apk.state != ApkInfo.STATE_DOWNLOADED) {
					apk.state = ApkInfo.PAUSE;
					store.saveState(apk);
					notifyState(url, ApkInfo.PAUSE);
				}
			}
		}
	}

	/**
	 * Stops the download and deletes its record, chunks and local file. A null info is ignored.
	 */
	public void removeDownload(ApkInfo info) {
		if (info == null || info.key == null) {
			return;
		}
		String url = info.key;
		stopWorker(url);
		ApkInfo apk = getApkInfo(url);
		if (apk != null) {
			unregister(apk);
		}
		store.delete(info);
		String path = apk != null ? apk.filePath : info.filePath;
		FileUtil.deleteFile(path);
		MemoryCache.putOverwrite(ApkInfo.TAG + url, new ApkInfo(null, 0, 0, null), true);
	}

	/**
	 * Pauses every running download (records and chunks stay for a later start).
	 */
	public void release() {
		ArrayList urls;
		synchronized (workers) {
			urls = new ArrayList(workers.keySet());
		}
		for (int i = 0; i < urls.size(); i++) {
			stopDownload((String) urls.get(i));
		}
	}

	private void unregister(ApkInfo apk) {
		apkMap.remove(apk.key);
		apkList.removeAll(Collections.singleton(apk));
	}

	private void stopWorker(String url) {
		DownloadWorker worker;
		synchronized (workers) {
			worker = (DownloadWorker) workers.get(url);
		}
		if (worker != null) {
			worker.cancelled = true;
		}
	}

	/**
	 * The size of the file at apk.key from the server (Content-Length), or -1 when it cannot be had.
	 */
	int getFileSize(ApkInfo apk) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(apk.key).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("HEAD");
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				return conn.getContentLength();
			}
		} catch (Exception e) {
			Logger.error(TAG, "size of " + apk.key + " failed: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return -1;
	}

	/**
	 * Creates the local file apk.filePath at the full size (fileSize) and sets totalSize. False when
	 * the file cannot be created.
	 */
	boolean verifyApk(ApkInfo apk) {
		RandomAccessFile raf = null;
		try {
			File file = new File(apk.filePath);
			File dir = file.getParentFile();
			if (dir != null) {
				FileUtil.createDir(dir.getPath());
			}
			raf = new RandomAccessFile(file, "rw");
			raf.setLength(apk.fileSize);
			apk.totalSize = apk.fileSize;
			apk.retries = 0;
			return true;
		} catch (IOException e) {
			Logger.error(TAG, "create " + apk.filePath + " failed: " + e);
			return false;
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	/**
	 * Links the stored chunks to apk again and counts the bytes already downloaded.
	 */
	void restoreItems(ApkInfo apk) {
		if (apk.totalSize <= 0) {
			apk.totalSize = apk.fileSize;
		}
		long done = 0;
		for (int i = 0; i < apk.items.size(); i++) {
			ApkItem item = (ApkItem) apk.items.get(i);
			item.apkInfo = apk;
			item.baseSize = apk.totalSize;
			done += item.totalSize;
		}
		apk.retries = (int) done;
	}

	/**
	 * Starts waiting or checked downloads while fewer than MAX_RUNNING run.
	 */
	void scheduleNext() {
		Object[] candidates = apkList.toArray();
		synchronized (workers) {
			for (int i = 0; i < candidates.length && workers.size() < MAX_RUNNING; i++) {
				ApkInfo apk = (ApkInfo) candidates[i];
				if ((apk.state == ApkInfo.STATE_WAITING || apk.state == ApkInfo.STATE_RUNNING) && apk.items != null
						&& !workers.containsKey(apk.key)) {
					DownloadWorker worker = new DownloadWorker(apk);
					workers.put(apk.key, worker);
					worker.start();
				}
			}
		}
	}

	/**
	 * Called when a network comes back: the downloads waiting then start again.
	 */
	void onNetworkConnected() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				scheduleNext();
			}
		});
	}

	/**
	 * Sends onFinish(url, code, percent done) to the callback.
	 */
	void notifyState(String url, int code) {
		DownloadCallback cb = callback;
		if (cb == null) {
			return;
		}
		ApkInfo apk = getApkInfo(url);
		int percent = apk == null || apk.fileSize <= 0 ? 0 : (int) (100L * apk.retries / apk.fileSize);
		Message msg = Message.obtain();
		msg.what = DownloadCallback.MSG_COMPLETE;
		msg.obj = url;
		msg.arg1 = code;
		msg.arg2 = percent;
		cb.postMessage(msg);
	}

	private void notifyProgress(ApkInfo apk) {
		DownloadCallback cb = callback;
		if (cb == null) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = DownloadCallback.MSG_PROGRESS;
		msg.obj = apk.key;
		msg.arg1 = apk.retries;
		msg.arg2 = apk.fileSize;
		cb.postMessage(msg);
	}

	private void onWorkerEnd(DownloadWorker worker) {
		synchronized (workers) {
			if (workers.get(worker.apk.key) == worker) {
				workers.remove(worker.apk.key);
			}
		}
		scheduleNext();
	}

	/**
	 * Downloads the unfinished chunks of one apk into its local file.
	 */
	private class DownloadWorker extends Thread {
		final ApkInfo apk;
		volatile boolean cancelled;
		private long lastProgress;

		DownloadWorker(ApkInfo apk) {
			super("apk-download");
			this.apk = apk;
			setDaemon(true);
		}

		@Override
		public void run() {
			boolean skip;
			synchronized (apk) {
				skip = cancelled;
				if (!skip) {
					apk.state = ApkInfo.STATE_RUNNING;
					store.saveState(apk);
				}
			}
			if (skip) {
				onWorkerEnd(this);
				return;
			}
			RandomAccessFile raf = null;
			int failure = 0;
			try {
				raf = new RandomAccessFile(apk.filePath, "rw");
				Object[] items = apk.items.toArray();
				for (int i = 0; i < items.length && !cancelled && failure == 0; i++) {
					ApkItem item = (ApkItem) items[i];
					int tries = 0;
					while (!cancelled && item.state != ApkItem.STATUS_DONE) {
						try {
							fetch(raf, item);
						} catch (IOException e) {
							Logger.error(TAG, "chunk " + item.startOffset + " of " + apk.key + " failed: " + e);
							store.saveItem(item);
							if (!NetworkUtils.isNetworkAvailable()) {
								failure = 104;
								break;
							}
							if (++tries >= CHUNK_RETRIES) {
								failure = 100;
								break;
							}
						}
					}
				}
			} catch (IOException e) {
				Logger.error(TAG, "open " + apk.filePath + " failed: " + e);
				failure = 103;
			} finally {
				if (raf != null) {
					try {
						raf.close();
					} catch (IOException ignore) {
					}
				}
			}
			if (!cancelled) {
				if (failure != 0) {
					apk.state = ApkInfo.ERROR;
					store.saveState(apk);
					notifyState(apk.key, failure);
				} else {
					apk.state = ApkInfo.STATE_DOWNLOADED;
					apk.retries = apk.fileSize;
					store.saveState(apk);
					notifyProgress(apk);
				}
			}
			onWorkerEnd(this);
		}

		private void fetch(RandomAccessFile raf, ApkItem item) throws IOException {
			long from = item.startOffset + item.totalSize;
			HttpURLConnection conn = (HttpURLConnection) new URL(apk.key).openConnection();
			try {
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				conn.setRequestProperty("Range", "bytes=" + from + "-" + item.endOffset);
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_PARTIAL && code != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + code);
				}
				InputStream in = conn.getInputStream();
				try {
					if (code == HttpURLConnection.HTTP_OK) {
						// the server ignored the range: skip to the chunk's position
						long skip = from;
						while (skip > 0) {
							long n = in.skip(skip);
							if (n <= 0) {
								throw new IOException("short body");
							}
							skip -= n;
						}
					}
					byte[] buf = new byte[8192];
					long left = item.endOffset - from + 1;
					raf.seek(from);
					while (left > 0 && !cancelled) {
						int n = in.read(buf, 0, (int) Math.min(buf.length, left));
						if (n < 0) {
							throw new IOException("short body");
						}
						raf.write(buf, 0, n);
						left -= n;
						item.totalSize += n;
						synchronized (apk) {
							apk.retries += n;
						}
						long now = System.currentTimeMillis();
						if (now - lastProgress >= PROGRESS_INTERVAL_MS && apk.retries < apk.fileSize) {
							lastProgress = now;
							notifyProgress(apk);
						}
					}
					if (left <= 0) {
						item.state = ApkItem.STATUS_DONE;
					}
					store.saveItem(item);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		}
	}
}
