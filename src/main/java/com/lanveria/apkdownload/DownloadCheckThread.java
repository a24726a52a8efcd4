/*
 * Runs a worker thread that takes urls from a queue one at a time. For each url it checks the
 * stored record, or checks the apk afresh, splits a valid file into byte-range chunks, registers
 * it with the manager and reports state codes through notifyState. enqueue and run share
 * pendingUrls under this object's lock. After a url is handled successfully, run calls
 * scheduleNext; when a check fails it simply goes on to the next url.
 */
package com.lanveria.apkdownload;

import com.lanveria.cache.MemoryCache;
import com.lanveria.common.ApkPaths;
import com.lanveria.log.Logger;
import com.lanveria.utils.FileUtil;

import java.util.ArrayList;

/**
 * 在后台线程中检查apk文件，并把它切分成下载块。
 */
class DownloadCheckThread extends Thread {
	final DownloadManager2 manager;
	private ArrayList pendingUrls = new ArrayList();

	DownloadCheckThread(DownloadManager2 manager) {
		this.manager = manager;
	}

	/**
	 * Makes the record reachable both by url lookup and through the manager's list. Both callers
	 * set the state to STATE_RUNNING before calling it.
	 */
	private void register(String url, ApkInfo apk) {
		manager.apkMap.put(url, apk);
		manager.apkList.add(apk);
	}

	private boolean checkApk(String url, ApkInfo apk) {
		boolean success = false;
		String key = ApkPaths.buildApkPath(url);
		apk = (ApkInfo) manager.apkMap.get(url);
		if (apk == null) {
			apk = new ApkInfo(url, 0, 0, key);
		} else {
			apk.filePath = key;
		}

		apk.fileSize = manager.getFileSize(apk);
		// A size of 1000 or less is treated as a failed lookup: the record is marked ERROR, cached
		// and reported with code 102. A failed verifyApk is reported with code 103 instead.
		if (apk.fileSize <= 1000) {
			apk.state = ApkInfo.ERROR;
			MemoryCache.putOverwrite(apk.TAG + apk.key, apk, true);
			manager.notifyState(url, 102);
		} else if (!manager.verifyApk(apk)) {
			apk.state = ApkInfo.ERROR;
			MemoryCache.putOverwrite(apk.TAG + apk.key, apk, true);
			manager.notifyState(url, 103);
		} else {
			manager.store.saveApk(apk);
			MemoryCache.putOverwrite(apk.TAG + apk.key, apk, true);
			Logger.debug("Thread", "CheckThread FileSize:" + apk.fileSize);
			// Chunks are built only when both sizes are positive; the record is registered either
			// way.
			if (apk.totalSize > 0 && apk.fileSize > 0) {
				// 先切100块
				apk.items = new ArrayList();
				// fileSize is above 1000 here, so granularity is at least 10. With fileSize 10050,
				// granularity is 100, giving chunks 0–99 up to 9900–9999, and the remainder 50
				// adds a 101st chunk, 10000–10049.
				int granularity = apk.fileSize / 100;
				for (int i = 0; i < 100; i++) {
					ApkItem item = new ApkItem();
					item.apkInfo = apk;
					item.baseSize = apk.totalSize;
					item.startOffset = i * granularity;
					item.endOffset = item.startOffset + granularity - 1;
					apk.items.add(item);
				}

				// 如果有余数，补一块
				int remainder = apk.fileSize % 100;
				if (remainder > 0) {
					ApkItem lastItem = new ApkItem();
					lastItem.apkInfo = apk;
					lastItem.baseSize = apk.totalSize;
					lastItem.startOffset = granularity * 100;
					lastItem.endOffset = lastItem.startOffset + remainder - 1;
					apk.items.add(lastItem);
				}

				manager.store.saveItems(apk.items);
			}
			apk.state = ApkInfo.STATE_RUNNING;
			manager.notifyState(url, ApkInfo.STATE_RUNNING);
			register(url, apk);
			success = true;
		}
		return success;
	}

	@Override
	public void run() {
		while (true) {
			// After any wakeup the loop checks the queue again, so a spurious wakeup or an
			// interrupt just leads to another wait. The check holds the lock enqueue takes, so no
			// url can come in between the check and the wait.
			String url;
			synchronized (this) {
				if (pendingUrls.size() == 0) {
					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				// Urls are handled in the order they were queued.
				url = (String) pendingUrls.remove(0);
			}

			Logger.debug("Thread", "CheckThread handle:" + url);
			ApkInfo apk = manager.store.findByUrl(url);
			if (apk != null) {
				// 校验filePath
				if (!FileUtil.isFileValid(apk.filePath)) {
					manager.store.delete(apk);
					apk.retries = 0;
					if (!checkApk(url, apk)) {
						continue;
					}
					// checkApk registered a new record; the stored one is stale.
					manager.scheduleNext();
					continue;
				}
				if (apk.state == ApkInfo.STATE_DOWNLOADED) {
					Logger.error("CDH", "不可能走到这里");
					continue;
				}
				// A stored record without chunks is discarded and rebuilt by checkApk.
				if (apk.items == null) {
					Logger.error("CDH", "数据库中存在一个未完成的ApkInfo，但它却没有ApkItems");
					manager.store.delete(apk);
					apk.retries = 0;
					if (!checkApk(url, apk)) {
						continue;
					}
				} else {
					// A stored record that has chunks is resumed without a new size check. This
					// branch starts the download itself before scheduleNext runs.
					manager.restoreItems(apk);
					apk.state = ApkInfo.STATE_RUNNING;
					manager.notifyState(url, ApkInfo.STATE_RUNNING);
					register(url, apk);
					manager.startDownload(url);
				}
			} else {
				if (!checkApk(url, apk)) {
					continue;
				}
			}

			manager.scheduleNext();
		}
	}

	/**
	 * A url is ignored only while it is still waiting in the queue. Once run has removed it, the
	 * same url can be queued again.
	 */
	public synchronized void enqueue(String url) {
		if (!pendingUrls.contains(url)) {
			pendingUrls.add(url);
			notify();
		}
	}
}
