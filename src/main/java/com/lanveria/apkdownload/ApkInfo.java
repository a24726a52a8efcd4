/*
 * Holds the record of one apk download: its url as key, sizes, retry count, local file path, a
 * state code, and the list of chunks it is split into. Instances are also stored as cache values.
 */
package com.lanveria.apkdownload;

import com.lanveria.cache.CacheValue;

import java.util.List;

public class ApkInfo implements CacheValue {
	public static final String TAG = "com.lanveria.apkdownload.ApkInfo";

	public static final int ERROR = 7;

	public static final int PAUSE = 3;
	public static final int DELETE = 4;
	public static final int RESUME = 6;

	public static final int STATE_WAITING = 2;
	public static final int STATE_DOWNLOADED = 5;
	public static final int STATE_RUNNING = 8;

	public int state;

	// key就是url，注意
	public String key;
	public long totalSize;
	public int fileSize;
	public int retries;
	public String filePath;
	public List items;

	public ApkInfo(String _key, int _fileSize, int _retries, String _filePath) {
		key = _key;
		fileSize = _fileSize;
		retries = _retries;
		filePath = _filePath;
	}

	/**
	 * Builds a new record with the same key, sizes, retries, path and state. The copy's items stay
	 * null, so it carries no chunk list.
	 */
	public ApkInfo copy() {
		ApkInfo clone = new ApkInfo(key, fileSize, retries, filePath);
		clone.totalSize = totalSize;
		clone.state = state;
		// items 不复制
		return clone;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		// Equality depends only on the key. A record whose key is null equals nothing, not even
		// itself.
		if (o != null && o instanceof ApkInfo) {
			ApkInfo ai = (ApkInfo) o;
			if (ai.key != null) {
				result = ai.key.equals(key);
			}
		}
		return result;
	}
}
