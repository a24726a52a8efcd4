/*
 * Callback for share results; its status codes are numbered differently from ShareBase's RESULT_
 * constants, where 0 means cancel rather than success.
 */
package com.lanveria.link.share;

public interface ShareListener {
	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;
	public static final int CANCEL = 2;
	public static final int ERROR = 3;

	/**
	 * 分享结果处理
	 * 
	 * @param statusCode
	 * @param data
	 *            附加数据
	 */
	public void onResult(int statusCode, Object data);
}
