package com.lanveria.push.lib.debug;

/**
 * 推送服务不可用或发送失败时抛出
 */
public class PushException extends Exception {

	private static final long serialVersionUID = 1L;

	public PushException(String message) {
		super(message);
	}

	public PushException(String message, Throwable cause) {
		super(message, cause);
	}
}
