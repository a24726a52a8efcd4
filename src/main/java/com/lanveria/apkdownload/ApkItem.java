/*
 * Describes one byte range of an apk download, with its own state and retries and a link back to
 * the owning record.
 */
package com.lanveria.apkdownload;

public class ApkItem {
	public static final int STATUS_DONE = 1;
	public static final int STATUS_PENDING = 0;

	/** 始终为ApkInfo.totalSize */
	public long baseSize;
	public long totalSize;

	/** 分块的起始位置 */
	public int startOffset;
	/** 分块的结束位置 */
	public int endOffset;
	public int state;
	public int retries;
	public ApkInfo apkInfo;
}
