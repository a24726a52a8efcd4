package com.lanveria.link.api;

import java.util.List;

/**
 * Defines the result contract: a list on success, or an int code with a message on failure. Three
 * distinct negative codes are declared for callers to pass to onError.
 */
public interface ResultCallback {

	/** 操作失败 */
	public static final int ERROR = -3;
	public static final int CODE_NO_RESPONSE = -1;
	public static final int CODE_CANCELLED = -2;

	/**
	 * 
	 * onSuccess 成功时回调，返回结果列表
	 */
	public void onSuccess(List results);

	/**
	 * 
	 * onError 失败时回调，返回错误码和信息
	 */
	public void onError(int code, String message);
}
